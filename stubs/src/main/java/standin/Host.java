// Stand-in (stubs/): the in-memory host server that loads KitPvP and plays its players; not the real server.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Creature;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Horse;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Ocelot;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Tameable;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.util.Vector;
import org.yaml.snakeyaml.Yaml;

/**
 * The in-memory server: one flat world, the players who joined, the plug-in named by plugin.yml,
 * its events and scheduler. Each console verb is one public method here (see Console).
 */
public class Host implements Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    /** Everyone who joined since the start, by lower-case name, in joining order. */
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> ops = new HashSet<>();
    private final Set<String> defaultPermissions = new HashSet<>();
    private final World world = new World("world");
    private JavaPlugin plugin;

    /** The server with its world; players may join before the plug-in starts, as on a reload. */
    public Host() {
        Bukkit.setServer(this);
    }

    /**
     * Reads plugin.yml from the class path, creates its main class with the
     * data folder serverFolder/plugins/NAME/, its commands and permission defaults, and enables it.
     */
    @SuppressWarnings("unchecked")
    public void start(File serverFolder) {
        Map<String, Object> description;
        try (InputStream in = Host.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) {
                throw new IllegalStateException("plugin.yml is not on the class path");
            }
            description = (Map<String, Object>) new Yaml().load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read plugin.yml", e);
        }
        String name = String.valueOf(description.get("name"));
        List<PluginCommand> commands = new ArrayList<>();
        Map<String, Object> commandMap = (Map<String, Object>) description.get("commands");
        if (commandMap != null) {
            for (Map.Entry<String, Object> entry : commandMap.entrySet()) {
                commands.add(new PluginCommand(entry.getKey(), aliases(entry.getValue())));
            }
        }
        Map<String, Object> permissionMap = (Map<String, Object>) description.get("permissions");
        if (permissionMap != null) {
            for (Map.Entry<String, Object> entry : permissionMap.entrySet()) {
                Object value = entry.getValue() instanceof Map ? ((Map<String, Object>) entry.getValue()).get("default") : null;
                // Only a permission whose default is true is collected; this stub ignores the op
                // and not op defaults, which the real server grants according to a player's op
                // status.
                if ("true".equalsIgnoreCase(String.valueOf(value))) {
                    defaultPermissions.add(entry.getKey());
                }
            }
        }
        try {
            plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the plug-in's main class", e);
        }
        plugin.init(this, name, new File(new File(serverFolder, "plugins"), name), commands);
        pluginManager.addPlugin(plugin);
        // onEnable is called without a call to onLoad first, whereas the real server calls a
        // plug-in's onLoad before it enables the plug-in.
        plugin.onEnable();
    }

    @SuppressWarnings("unchecked")
    private static List<String> aliases(Object command) {
        List<String> aliases = new ArrayList<>();
        Object value = command instanceof Map ? ((Map<String, Object>) command).get("aliases") : null;
        if (value instanceof List) {
            for (Object alias : (List<Object>) value) {
                aliases.add(String.valueOf(alias));
            }
        } else if (value != null) {
            aliases.add(String.valueOf(value));
        }
        return aliases;
    }

    // ---- the Server the plug-in sees through Bukkit ----

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        List<Player> online = new ArrayList<>();
        for (Player player : players.values()) {
            if (player.isOnline()) {
                online.add(player);
            }
        }
        return Collections.unmodifiableList(online);
    }

    @Override
    public OfflinePlayer[] getOfflinePlayers() {
        // Only players who joined since this Host started are returned, online ones included; the
        // real server also returns players it knows from the saved data of earlier runs.
        return players.values().toArray(new OfflinePlayer[0]);
    }

    @Override
    public Player getPlayer(String name) {
        // The name must match exactly, ignoring case; the real getPlayer(String) also falls back
        // to an online player whose name starts with the given text.
        Player player = players.get(name.toLowerCase());
        return player != null && player.isOnline() ? player : null;
    }

    @Override
    public Player getPlayer(UUID uuid) {
        for (Player player : players.values()) {
            if (player.isOnline() && player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    /** A player who joined since the start, or one with no name for a UUID never seen. */
    @Override
    public OfflinePlayer getOfflinePlayer(final UUID uuid) {
        for (Player player : players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return null;
            }

            @Override
            public UUID getUniqueId() {
                return uuid;
            }
        };
    }

    @Override
    public World getWorld(String name) {
        // This stub has a single world, named world, so any other name gives null; the real server
        // can have several worlds.
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** Runs "label args..." as the sender; a name that is no plug-in command is unknown. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        // Only the plug-in's own commands are looked up; the real server also knows its built-in
        // commands, such as help or op, which give Unknown command here.
        PluginCommand command = plugin.getCommand(words[0]);
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = new String[words.length - 1];
        System.arraycopy(words, 1, args, 0, args.length);
        try {
            // The executor is called directly, unlike on the real server, which first checks the
            // command's permission and sends its usage message when onCommand returns false; this
            // stub does neither.
            return command.getExecutor().onCommand(sender, command, words[0], args);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sender.sendMessage("An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    @Override
    public int broadcastMessage(String message) {
        Collection<? extends Player> online = getOnlinePlayers();
        for (Player player : online) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size();
    }

    // ---- the verbs ----

    /** The player joins at spawn (PlayerJoinEvent); one who joined before comes back as before. */
    public Player join(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            player = new Player(name, world.getSpawnLocation(), defaultPermissions);
            players.put(name.toLowerCase(), player);
        } else if (player.isOnline()) {
            throw new IllegalArgumentException(name + " is already online");
        } else {
            world.readdEntity(player);
            // A returning player is put back at spawn; the real server brings a player back where
            // they last logged out.
            player.teleport(world.getSpawnLocation());
        }
        player.setOp(ops.contains(name.toLowerCase()));
        player.setOnline(true);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    /** PlayerQuitEvent, then the open inventory is closed and the player leaves the world. */
    public void quit(String name) {
        Player player = online(name);
        pluginManager.callEvent(new PlayerQuitEvent(player));
        player.closeInventory();
        player.leaveVehicle();
        player.setOnline(false);
        world.removeEntity(player);
    }

    /** The player (now or when joining) holds every permission. */
    public void op(String name) {
        ops.add(name.toLowerCase());
        Player player = players.get(name.toLowerCase());
        if (player != null) {
            player.setOp(true);
        }
    }

    /** The player chats: "/cmd args" runs a command as the player, anything else is broadcast. */
    public void say(String name, String text) {
        Player player = online(name);
        if (text.startsWith("/")) {
            dispatchCommand(player, text.substring(1));
        } else {
            broadcastMessage("<" + player.getName() + "> " + text);
        }
    }

    /** The console runs a command ("cmd args", a leading '/' allowed). */
    public void command(String commandLine) {
        dispatchCommand(console, commandLine.startsWith("/") ? commandLine.substring(1) : commandLine);
    }

    /** Selects hot-bar slot 0-8. */
    public void hold(String name, int slot) {
        if (slot < 0 || slot > 8) {
            throw new IllegalArgumentException("hot-bar slots are 0-8, not " + slot);
        }
        online(name).getInventory().setHeldItemSlot(slot);
    }

    /** Right-click in the air with the held item (null when the hand is empty). */
    public void use(String name) {
        Player player = online(name);
        // The event fires even when the hand is empty, with a null item; the real server fires no
        // PlayerInteractEvent for a right click in the air with nothing held.
        pluginManager.callEvent(new PlayerInteractEvent(player, player.getItemInHand()));
    }

    /**
     * Clicks a slot of the open inventory, or past its end a slot of the player's own (slot minus
     * the open one's size); with none open, of the player's own inventory (36-39 armour, 0-8 hot bar).
     */
    public void click(String name, int slot, ClickType click) {
        Player player = online(name);
        Inventory top = player.getOpenInventory();
        Inventory clicked = top;
        int rawSlot = slot;
        InventoryType.SlotType slotType = InventoryType.SlotType.CONTAINER;
        // With no container open, rawSlot is the player-inventory index itself (0-8 hot bar, 36-39
        // armour), and the top inventory is the player's own. On the real server the player's own
        // view puts the crafting grid on top, with armour at raw slots 5-8 and the hot bar at
        // 36-44.
        if (top == null) {
            top = clicked = player.getInventory();
            if (slot >= 36 && slot <= 39) {
                slotType = InventoryType.SlotType.ARMOR;
            } else if (slot >= 0 && slot <= 8) {
                slotType = InventoryType.SlotType.QUICKBAR;
            }
        } else if (slot >= top.getSize()) {
            clicked = player.getInventory();
            slot -= top.getSize();
        }
        pluginManager.callEvent(new InventoryClickEvent(player, top, clicked, slot, rawSlot, click, slotType));
    }

    public void close(String name) {
        online(name).closeInventory();
    }

    /** Moves keeping the current yaw and pitch. */
    public void move(String name, double x, double y, double z) {
        Location at = online(name).getLocation();
        move(name, x, y, z, at.getYaw(), at.getPitch());
    }

    /** PlayerMoveEvent; the player ends up at the event's destination unless it is cancelled. */
    public void move(String name, double x, double y, double z, float yaw, float pitch) {
        Player player = online(name);
        PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), new Location(world, x, y, z, yaw, pitch));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            player.teleport(event.getTo());
        }
    }

    /** Starting to sneak also gets a rider off their mount, as in the game. */
    public void sneak(String name, boolean on) {
        online(name).setSneaking(on);
        if (on) {
            online(name).leaveVehicle();
        }
    }

    /** Melee: target.damage(damage, player); the target is a player name or an entity id. */
    public void hit(String name, String target, double damage) {
        Player player = online(name);
        Entity entity = entity(target);
        if (!(entity instanceof Damageable)) {
            throw new IllegalArgumentException(target + " cannot be damaged");
        }
        ((Damageable) entity).damage(damage, player);
    }

    /** Draws the bow: an arrow from the eye, three times the look direction. */
    public void shoot(String name) {
        Player player = online(name);
        player.launchProjectile(Arrow.class, player.getEyeLocation().getDirection().multiply(3));
    }

    /**
     * The player's newest live projectile hits the target: a PROJECTILE damage event with the
     * projectile as damager, applied like a hit, then ProjectileHitEvent; a snowball is then gone.
     */
    public void struck(String name, String target, double damage) {
        Player player = online(name);
        Projectile projectile = null;
        for (Entity entity : world.getEntities()) {
            if (entity instanceof Projectile && ((Projectile) entity).getShooter() == player) {
                projectile = (Projectile) entity;
            }
        }
        if (projectile == null) {
            throw new IllegalArgumentException(name + " has no projectile in the world");
        }
        Entity entity = entity(target);
        if (!(entity instanceof LivingEntity)) {
            throw new IllegalArgumentException(target + " cannot be damaged");
        }
        projectile.teleport(entity.getLocation());
        ((LivingEntity) entity).applyDamage(new EntityDamageByEntityEvent(projectile, entity,
                EntityDamageEvent.DamageCause.PROJECTILE, damage));
        // ProjectileHitEvent fires here only after the damage has been applied; the real server
        // calls it when the projectile hits, before the target is damaged.
        pluginManager.callEvent(new ProjectileHitEvent(projectile));
        if (projectile instanceof Snowball && !projectile.isDead()) {
            projectile.remove();
        }
    }

    /** Right-clicks a player or an entity (PlayerInteractEntityEvent). */
    public void rclick(String name, String target) {
        pluginManager.callEvent(new PlayerInteractEntityEvent(online(name), entity(target)));
    }

    /**
     * PlayerFishEvent with a hook five blocks along the look; caught is a player name, an entity
     * id or null. The hook is gone afterwards.
     */
    public void fish(String name, PlayerFishEvent.State state, String caught) {
        Player player = online(name);
        Location eye = player.getEyeLocation();
        Vector look = eye.getDirection().multiply(5);
        Entity hook = new Entity(eye.add(look), EntityType.FISHING_HOOK);
        Entity caughtEntity = caught == null ? null : entity(caught);
        pluginManager.callEvent(new PlayerFishEvent(player, caughtEntity, hook, state));
        hook.remove();
    }

    /** Damage with no entity behind it (fall, fire, lava...). */
    public void hurt(String name, EntityDamageEvent.DamageCause cause, double damage) {
        Player player = online(name);
        player.applyDamage(new EntityDamageEvent(player, cause, damage));
    }

    /** Sets the block and fires BlockPlaceEvent; a cancelled placement puts the old block back. */
    public void place(String name, int x, int y, int z, Material material) {
        Player player = online(name);
        Block block = world.getBlockAt(x, y, z);
        BlockState before = block.getState();
        block.setType(material);
        BlockPlaceEvent event = new BlockPlaceEvent(block, player);
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            before.update(true);
        }
    }

    /** The mob picks the player as target (EntityTargetEvent); unless cancelled, it keeps the event's target. */
    public void target(int id, String name) {
        Entity entity = entity(String.valueOf(id));
        if (!(entity instanceof Creature)) {
            throw new IllegalArgumentException("entity " + id + " cannot target");
        }
        Creature mob = (Creature) entity;
        EntityTargetEvent event = new EntityTargetEvent(mob, online(name));
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            Entity chosen = event.getTarget();
            mob.setTarget(chosen instanceof LivingEntity ? (LivingEntity) chosen : null);
        }
    }

    /** Runs n server ticks: due tasks first, then every entity's fire and effects run down. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            scheduler.tick();
            for (Entity entity : world.getEntities()) {
                entity.tick();
            }
        }
    }

    /** Prints a player's state, inventory, armour and open inventory. */
    public void show(String name) {
        Player player = players.get(name.toLowerCase());
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        System.out.println(player.getName() + (player.isOnline() ? "" : " (offline)") + (player.isDead() ? " (dead)" : "")
                + ": health " + player.getHealth() + "/" + player.getMaxHealth()
                + ", at " + player.getLocation()
                + ", velocity " + player.getVelocity()
                + ", fire " + player.getFireTicks() + (player.getFallDistance() != 0 ? ", fall " + player.getFallDistance() : "")
                + ", flight " + (player.getAllowFlight() ? "allowed" : "off") + (player.isFlying() ? " flying" : "")
                + (player.isSneaking() ? ", sneaking" : "") + (player.isOp() ? ", op" : "")
                + ", held slot " + player.getInventory().getHeldItemSlot());
        printEffects(player);
        for (int slot = 0; slot < 36; slot++) {
            ItemStack item = player.getInventory().getItem(slot);
            if (item != null) {
                System.out.println("  slot " + slot + ": " + describe(item));
            }
        }
        String[] pieces = { "boots", "leggings", "chestplate", "helmet" };
        ItemStack[] armour = player.getInventory().getArmorContents();
        for (int i = 0; i < armour.length; i++) {
            if (armour[i] != null) {
                System.out.println("  " + pieces[i] + ": " + describe(armour[i]));
            }
        }
        Inventory open = player.getOpenInventory();
        if (open != null) {
            System.out.println("  open: \"" + colours(open.getTitle()) + "\" (" + open.getSize() + " slots)");
            for (int slot = 0; slot < open.getSize(); slot++) {
                ItemStack item = open.getItem(slot);
                if (item != null) {
                    System.out.println("    slot " + slot + ": " + describe(item));
                }
            }
        }
    }

    /** Prints a block's type, data, metadata, sign lines and skull owner. */
    public void block(int x, int y, int z) {
        Block block = world.getBlockAt(x, y, z);
        StringBuilder line = new StringBuilder("block " + block + ": " + block.getType() + " data " + block.getData());
        for (String key : world.getMetadata(x, y, z).keySet()) {
            line.append(", metadata ").append(key).append('=').append(block.getMetadata(key).get(0).value());
        }
        BlockState state = block.getState();
        if (state instanceof Sign) {
            line.append(", sign");
            for (String text : ((Sign) state).getLines()) {
                line.append(" \"").append(colours(text)).append('"');
            }
        }
        if (state instanceof Skull) {
            line.append(", skull owner ").append(((Skull) state).getOwner());
        }
        System.out.println(line);
    }

    /** Prints every live entity that is not a player. */
    public void entities() {
        for (Entity entity : world.getEntities()) {
            if (entity instanceof Player) {
                continue;
            }
            StringBuilder line = new StringBuilder(label(entity));
            if (entity.getCustomName() != null) {
                line.append(" \"").append(colours(entity.getCustomName())).append('"');
            }
            line.append(" at ").append(entity.getLocation());
            if (entity.getPassenger() != null) {
                line.append(", passenger ").append(label(entity.getPassenger()));
            }
            if (entity instanceof Tameable && ((Tameable) entity).getOwner() != null) {
                line.append(", owner ").append(((Tameable) entity).getOwner().getName());
            }
            if (entity instanceof Creature && ((Creature) entity).getTarget() != null) {
                line.append(", target ").append(label(((Creature) entity).getTarget()));
            }
            if (entity instanceof LivingEntity) {
                line.append(", health ").append(((LivingEntity) entity).getHealth()).append('/')
                        .append(((LivingEntity) entity).getMaxHealth());
            }
            line.append(details(entity));
            System.out.println(line);
            if (entity instanceof LivingEntity) {
                printEffects((LivingEntity) entity);
            }
        }
    }

    /** Disables the plug-in. */
    public void stop() {
        if (plugin != null) {
            // Only onDisable runs; the real server also cancels the plug-in's scheduled tasks and
            // unregisters its listeners when it disables a plug-in, which this stub does not do.
            plugin.onDisable();
            plugin = null;
        }
    }

    // ---- helpers ----

    private Player online(String name) {
        Player player = getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }

    /** An online player by name, else a live entity by id. */
    private Entity entity(String ref) {
        Player player = getPlayer(ref);
        if (player != null) {
            return player;
        }
        try {
            int id = Integer.parseInt(ref);
            for (Entity entity : world.getEntities()) {
                if (entity.getEntityId() == id) {
                    return entity;
                }
            }
        } catch (NumberFormatException e) {
            // not an id either
        }
        throw new IllegalArgumentException("no online player or entity " + ref);
    }

    private static String label(Entity entity) {
        return entity instanceof Player ? entity.getName() : "#" + entity.getEntityId() + " " + entity.getType();
    }

    private static String details(Entity entity) {
        StringBuilder details = new StringBuilder();
        if (entity instanceof Zombie && ((Zombie) entity).isBaby()) {
            details.append(", baby");
        }
        if (entity instanceof IronGolem) {
            details.append(", player-created ").append(((IronGolem) entity).isPlayerCreated());
        }
        if (entity instanceof Wolf && ((Wolf) entity).isAngry()) {
            details.append(", angry");
        }
        if (entity instanceof Ocelot) {
            details.append(", ").append(((Ocelot) entity).getCatType());
        }
        if (entity instanceof Horse) {
            Horse horse = (Horse) entity;
            details.append(horse.isAdult() ? ", adult" : ", foal").append(horse.isTamed() ? ", tamed" : "")
                    .append(", style ").append(horse.getStyle()).append(", jump ").append(horse.getJumpStrength());
            if (horse.getInventory().getSaddle() != null) {
                details.append(", saddle");
            }
        }
        if (entity instanceof ArmorStand && !((ArmorStand) entity).isVisible()) {
            details.append(", invisible");
        }
        if (entity instanceof Arrow && ((Arrow) entity).isCritical()) {
            details.append(", critical");
        }
        if (entity instanceof Projectile && ((Projectile) entity).getShooter() != null) {
            details.append(", shot by ").append(label(((Projectile) entity).getShooter()));
        }
        if (entity instanceof Projectile && !((Projectile) entity).doesBounce()) {
            details.append(", no bounce");
        }
        Vector velocity = entity.getVelocity();
        if (velocity.getX() != 0 || velocity.getY() != 0 || velocity.getZ() != 0) {
            details.append(", velocity ").append(velocity);
        }
        if (entity.getFireTicks() > 0) {
            details.append(", fire ").append(entity.getFireTicks());
        }
        return details.toString();
    }

    private static void printEffects(LivingEntity entity) {
        for (PotionEffect effect : entity.getActivePotionEffects()) {
            System.out.println("  effect " + effect.getType().getName() + " amplifier " + effect.getAmplifier() + " for "
                    + (effect.getDuration() == Integer.MAX_VALUE ? "ever" : effect.getDuration() + " ticks"));
        }
    }

    private static String describe(ItemStack item) {
        StringBuilder text = new StringBuilder(item.getType() + " x" + item.getAmount());
        if (item.getDurability() != 0) {
            text.append(" data ").append(item.getDurability());
        }
        ItemMeta meta = item.getItemMeta();
        if (meta != null && meta.getDisplayName() != null) {
            text.append(" name \"").append(colours(meta.getDisplayName())).append('"');
        }
        if (meta != null && meta.getLore() != null) {
            text.append(" lore");
            for (String lore : meta.getLore()) {
                text.append(" \"").append(colours(lore)).append('"');
            }
        }
        for (Map.Entry<Enchantment, Integer> enchantment : item.getEnchantments().entrySet()) {
            text.append(' ').append(enchantment.getKey().getName()).append(' ').append(enchantment.getValue());
        }
        return text.toString();
    }

    private static String colours(String text) {
        return text == null ? "" : text.replace('\u00a7', '&');
    }
}
