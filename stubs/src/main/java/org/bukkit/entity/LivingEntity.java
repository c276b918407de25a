// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/** An entity with health and potion effects that can be hurt and die. */
public class LivingEntity extends Entity implements Damageable {

    private static final double EYE_HEIGHT = 1.62;

    private double health = 20;
    private double maxHealth = 20;
    private final Map<String, PotionEffect> effects = new LinkedHashMap<>();
    private Player killer;

    public LivingEntity(Location location, EntityType type) {
        super(location, type);
    }

    LivingEntity(Location location, EntityType type, UUID uuid) {
        super(location, type, uuid);
    }

    @Override
    public void damage(double amount) {
        applyDamage(new EntityDamageEvent(this, EntityDamageEvent.DamageCause.CUSTOM, amount));
    }

    @Override
    public void damage(double amount, Entity source) {
        applyDamage(new EntityDamageByEntityEvent(source, this, EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount));
    }

    /**
     * Fires the damage event for this entity and, unless it is cancelled, takes its damage from
     * the health; a player behind the damager (directly or as a projectile's shooter) becomes the
     * killer. The dead take no damage.
     */
    public void applyDamage(EntityDamageEvent event) {
        if (isDead()) {
            return;
        }
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || isDead()) {
            return;
        }
        if (event instanceof EntityDamageByEntityEvent) {
            Entity damager = ((EntityDamageByEntityEvent) event).getDamager();
            if (damager instanceof Projectile) {
                damager = ((Projectile) damager).getShooter();
            }
            if (damager instanceof Player) {
                killer = (Player) damager;
            }
        }
        health = Math.max(0, health - event.getDamage());
        if (health == 0) {
            die();
        }
    }

    /** A mob dies: EntityDeathEvent, then it leaves the world. Players override this. */
    void die() {
        setDead(true);
        Bukkit.getPluginManager().callEvent(new EntityDeathEvent(this, new ArrayList<ItemStack>()));
        remove();
    }

    @Override
    public double getHealth() {
        return health;
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
        }
        this.health = health;
        if (health == 0 && !isDead()) {
            die();
        }
    }

    @Override
    public double getMaxHealth() {
        return maxHealth;
    }

    @Override
    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        if (health > maxHealth) {
            health = maxHealth;
        }
    }

    /** The last player who damaged this entity, or null. */
    public Player getKiller() {
        return killer;
    }

    void clearKiller() {
        killer = null;
    }

    /** Adds the effect unless one of its type is stronger, or as strong and longer. */
    public boolean addPotionEffect(PotionEffect effect) {
        return addPotionEffect(effect, false);
    }

    /** With force the effect replaces any of its type. */
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        PotionEffect old = effects.get(effect.getType().getName());
        if (!force && old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() > effect.getDuration())) {
            return false;
        }
        effects.put(effect.getType().getName(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type.getName());
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type.getName());
    }

    /** A copy: changing it changes nothing on the entity. */
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public Location getEyeLocation() {
        return getLocation().add(0, EYE_HEIGHT, 0);
    }

    /**
     * Steps from the eye along the look direction and returns the first block that is not
     * passed through (air, or the given types), or the block at maxDistance when there is none.
     */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        Vector step = eye.getDirection().multiply(0.05);
        Location at = eye.clone();
        for (double travelled = 0; travelled <= maxDistance; travelled += 0.05) {
            Block block = at.getBlock();
            Material type = block.getType();
            if (transparent == null ? type != Material.AIR : !transparent.contains(type)) {
                return block;
            }
            at.add(step);
        }
        return eye.add(eye.getDirection().multiply(maxDistance)).getBlock();
    }

    /** Makes a Snowball or an Arrow at the eye, shot by this entity; a cancelled launch removes it. */
    public <T extends Projectile> T launchProjectile(Class<? extends T> type, Vector velocity) {
        Projectile projectile;
        if (type == Snowball.class) {
            projectile = new Snowball(getEyeLocation(), this);
        } else if (type == Arrow.class) {
            projectile = new Arrow(getEyeLocation(), this);
        } else {
            throw new IllegalArgumentException("Cannot launch " + type.getSimpleName());
        }
        projectile.setVelocity(velocity);
        ProjectileLaunchEvent event = new ProjectileLaunchEvent(projectile);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            projectile.remove();
        }
        return type.cast(projectile);
    }

    /** One server tick: fire and every potion effect run down (Integer.MAX_VALUE never runs out), and a mob flies. */
    @Override
    public void tick() {
        super.tick();
        for (Iterator<Map.Entry<String, PotionEffect>> it = effects.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, PotionEffect> entry = it.next();
            PotionEffect effect = entry.getValue();
            if (effect.getDuration() == Integer.MAX_VALUE) {
                continue;
            }
            if (effect.getDuration() <= 1) {
                it.remove();
            } else {
                entry.setValue(new PotionEffect(effect.getType(), effect.getDuration() - 1, effect.getAmplifier()));
            }
        }
        // A mob given a velocity flies by it, falling 0.08 a tick, and stops on the first solid
        // block; its rider goes along. Players move only through the host's verbs.
        Vector velocity = getVelocity();
        if (!(this instanceof Player) && !isOnGround() && (velocity.getX() != 0 || velocity.getY() != 0 || velocity.getZ() != 0)) {
            Location to = getLocation().add(velocity);
            if (to.getBlock().getType().isSolid()) {
                to = new Location(to.getWorld(), to.getX(), to.getBlockY() + 1, to.getZ(), to.getYaw(), to.getPitch());
                velocity = new Vector(0, 0, 0);
            } else {
                velocity.setY(velocity.getY() - 0.08);
            }
            setVelocity(velocity);
            teleport(to);
            if (getPassenger() != null) {
                getPassenger().teleport(to);
            }
        }
    }
}
