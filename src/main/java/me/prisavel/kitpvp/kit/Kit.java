package me.prisavel.kitpvp.kit;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import me.prisavel.kitpvp.KitPvP;
import me.prisavel.kitpvp.cooldowns.CooldownSkeleton;
import me.prisavel.kitpvp.kit.rare.Jammer;
import me.prisavel.kitpvp.player.KPlayer;
import me.prisavel.kitpvp.utils.ItemUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * <p>The main Kit class must be extended by ALL classes which want to be
 * a kit that the player may select. </p>
 *
 * <p> The methods given in this class don't have to be overridden and will
 * likely be constant throughout all kits but changes can be made if necessary.
 *
 */
public abstract class Kit extends CooldownSkeleton {

    /**
     * Every selectable Kit must be annotated
     * with the {@link Info} annotation.
     *
     */

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Info {

        /**
         *
         * @return name of the {@link Kit}
         */
        String name();


        /**
         *
         * @return {@link Type} of the {@link Kit}
         */
        Type rarity() default Type.COMMON;

        /**
         *
         * @return determines if the kit contains an ability item
         */
        boolean hasAbilityItem() default true;


        /**
         *
         * @return {@link Material} the {@link Kit} uses in the GUI
         */
        Material item();


        /**
         *
         * @return data value of the given {@link Material}
         */
        byte data() default 0;

        /**
         *
         * @return description of the {@link Kit}
         */
        String description();

    }


    /**
     * Rarity of a kit. The color is kept as a raw '&' code and only turned into a chat color when
     * read.
     */
    public static enum Type {


        /**
         *  Common {@link Kit}
         */
        COMMON("Common", "&a"),


        /**
         * Rare {@link Kit}
         */
        RARE("Rare", "&9"),



        /**
         * Epic {@link Kit}
         */
        EPIC("Epic", "&5"),



        /**
         * Legendary {@link Kit}
         */
        LEGENDARY("Legendary", "&6");





        /**
         * The name of each {@link Type}
         */
        String name;


        /**
         * The color of each {@link Type}
         */
        String color;


        Type(String name, String color) {
            this.name = name;
            this.color = color;
        }


        /**
         *
         * When we get the {@link Type}, we add the color code to make
         * it colorful! :D
         *
         * @return a colored {@link Type}
         */
        public String getColor() {
            // Translating on every call keeps the stored value in '&' form, e.g. RARE's "&9"
            // becomes a section-sign color code.
            return ChatColor.translateAlternateColorCodes('&',
                    this.color);
        }



        /**
         *
         * We make sure we can create a {@link Type} from a given string
         *
         * @param string the {@link Type} as a String
         * @return return the {@link Type}
         */
        public static Type fromString(String string) {
            // Matches the display name ignoring case, so "rare" and "RARE" both give RARE. Returns
            // null when nothing matches, including for a null argument.
            for(Type type : Type.values())
                if(type.getName().equalsIgnoreCase(string))
                    return type;

            return null;
        }

        /**
         *
         * @return name of given {@link Type}
         */
        public String getName() {
            return name;
        }
    }

















    /**
     * The data file for every {@link Kit}.
     */
    private static File dataFile = new File(
            KitPvP.instance.getDataFolder() + "/kits.yml");


    /**
     * The config for every {@link Kit}.
     */
    private static YamlConfiguration config;

    static {

        //If the file does not exist
        if(!dataFile.exists()) {
            // Runs once, when the Kit class is first loaded, so KitPvP.instance must already be
            // set. A failed create only prints a stack trace, and loading still goes ahead.
            try {

                //Create a new file
                dataFile.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        //Load the file into memory
        config = YamlConfiguration.loadConfiguration(dataFile);
    }



    /**
     * Slot 8 is the last hotbar slot (slots 0 to 8). A kit can move its ability item by setting
     * "ability slot" under its path.
     */
    public int getAbilitySlot() {
        return getConfig().getInt(getPath() + ".ability slot", 8);


    }

    /**
     * The name of a given {@link Kit}.
     */

    private String kitName
            = this.getClass().getAnnotation(Info.class).name();


    /**
     * set path for {@link YamlConfiguration}
     */
    private String path
            = "Kits." + getKitName();


    /**
     * The {@link Type} of the {@link Kit}
     */
    private Type rarity
            = this.getClass().getAnnotation(Info.class).rarity();



    /**
     * The description of a given {@link Kit}
     */
    private String description
            = this.getClass().getAnnotation(Info.class).description();


    /**
     * The {@link Material} of a given {@link Kit}
     */
    private Material material
            = this.getClass().getAnnotation(Info.class).item();



    /**
     * The {@link Material}'s data of a given {@link Kit}
     */
    private Byte data
            = this.getClass().getAnnotation(Info.class).data();







    /**
     * The items a player gets when selecting the {@link Kit}
     *
     * @return a list of items to be administered upon {@link Kit} selection
     */
    public ItemStack[] getItems() {
        // Reading has a side effect. The first call for a kit writes a default of one diamond
        // sword and saves the shared file.
        if(!getConfig().isSet(getPath() + ".items")) {
            ArrayList<String> items = new ArrayList<>();

            items.add(ItemUtils.readItemStack(new ItemStack(
                    Material.DIAMOND_SWORD)));

            getConfig().set(getPath() + ".items", items);
            try {
                getConfig().save(getDataFile());
            } catch(IOException e) {

                e.printStackTrace();
            }
        }

        List<String> values = getConfig().getStringList(
                getPath() + ".items");


        // One entry per configured string. A set but empty list gives an empty array.
        ItemStack[] items = new ItemStack[values.size()];

        for(int i = 0; i < items.length; i++)
            items[i] = ItemUtils.readString(values.get(i));


        return items;
    }







    /**
     * Gives every {@link Kit} a default armor if none is set.
     *
     * @return a list of {@link ItemStack} representing a {@link Kit}'s armor
     */
    public ItemStack[] getArmor() {
        // Same write-on-first-read rule as getItems, with a four-piece default. The entries go
        // into the config exactly as written here.
        if(!getConfig().isSet(getPath() + ".armor")) {
            ArrayList<String> items = new ArrayList<>();

            items.add("item:298 r:0 g:0 b:255 "
                    + "display:&a enchant:DURABILITY:3");

            items.add("item:299 r:0 g:0 b:255 "
                    + "display:&a enchant:DURABILITY:3");

            items.add("item:300 display:&aLucky__pants");

            items.add("item:301");

            getConfig().set(getPath() + ".armor", items);
            try {
                getConfig().save(getDataFile());
            } catch(IOException e) {

                e.printStackTrace();
            }
        }

        List<String> values = getConfig().getStringList(getPath() + ".armor");


        ItemStack[] items = new ItemStack[values.size()];

        for(int i = 0; i < items.length; i++)
            items[i] = ItemUtils.readString(values.get(i));


        return items;
    }


    /**
     *
     * Returns the {@link Kit}'s ability item
     *
     * @return {@link Kit}'s ability item
     */

    public ItemStack getAbilityItem() {
        return getAbilityBase();
    }



    /**
     * Returns the {@link Kit}'s ability item that it
     * is saved over (default's to a stick if not set)
     *
     * @return the {@link Kit}'s ability item
     */
    public ItemStack getAbilityBase() {
        // When no ability item is set, a stick named after the kit is stored and saved.
        if(getConfig().isSet(getPath() + ".ability item"))
            return ItemUtils.readString(getConfig().getString
                    (getPath() + ".ability item"));

        getConfig().set(getPath() + ".ability item", "item:STICK display:&a"
                + getKitName());

        try{
            getConfig().save(getDataFile());
        } catch(Exception e) {

            e.printStackTrace();
        }

        // Parses the same string that was just stored, so the first call and later calls give
        // equal items.
        return ItemUtils.readString ("item:STICK display:&a"
                + getKitName());
    }






    /**
     * Gives the player this {@link Kit}.
     *
     * @param player the player selecting the kit
     * @return "success-" or "fail-" followed by the message
     */
    public String selectKit(Player player) {

        // The "success-" or "fail-" prefix is the contract with callers, who tell the outcome
        // apart by it.
        KPlayer kp = KPlayer.getKPlayer(player.getUniqueId());
        // check if the player has a kit to prevent selecting multiple kits!
        // if they dont have the kit
        if(!kp.getBoughtKits().contains(getKitName()))
            return "fail-" + KitPvP.messages.kitNotUnlocked;

        // if they have a currentKit( that isn't NULL or "empty )

        if(kp.getCurrentKit() != null
                && !kp.getCurrentKit().equalsIgnoreCase("")) {
            // A kit can only be chosen while the current kit is null or empty. Something else must
            // clear it before the player can pick again.
            return "fail-" + KitPvP.messages.alreadyHaveKit;
        }


        // else give them the kit
        player.getInventory().clear();


        // add items to inventory
        ItemUtils.addToInventory(player, this.getItems(), false);


        // add armor
        ItemUtils.addToInventory(player, this.getArmor(),  true);


        // if we have an ability item
        if(getAbilityItem() != null
                && this.getClass().getAnnotation(Info.class).hasAbilityItem()) {
            // add it to the player
            player.getInventory().setItem(getAbilitySlot(), getAbilityItem());
        }


        // set current kit to our kit
        kp.setCurrentKit(getKitName());
        // add a permanent resistance effect
        player.addPotionEffect(new PotionEffect (
                PotionEffectType.DAMAGE_RESISTANCE, Integer.MAX_VALUE, 1));


        //Set max health and then set current health same
        player.setMaxHealth(40.0);
        // Max health is raised before health. Bukkit rejects a health value above the current
        // maximum.
        player.setHealth (40.0);


        // Runs after items, armor and the ability item are in place, so a kit's init can change or
        // add to them.
        init(player);





        //Clear any leftover cooldown
        if(hasCooldown(player))
            cooldowns.remove(player.getUniqueId());


        // return message when success
        return "success-" + KitPvP.messages.selectKit.replace
                ("$kit", getKitName());
    }










    /**
     * Called after the player has been given the kit
     * @param player the player who selected the kit
     */
    public void init(Player player) {
        //Able to add initiators if needed otherwise kept
        //in Kits
    }











    /**
     * @param kPlayer the player viewing the kit
     * @return the locked or unlocked item representing this kit
     */
    public ItemStack getBase(KPlayer kPlayer) {

        String item = null;
        // if they have the item
        if(KitPvP.instance.kitManager.hasKit(kPlayer, this)) {

            // get the unlocked material
            item = KitPvP.config.unlockedKitItem;


            // otherwise
        } else  {
            // get the locked material
            item = KitPvP.config.lockedKitItem;
        }

        // Spaces separate the tokens of an item string, so spaces inside values are written as
        // "__", as in the default armor's display name. For example, a kit "Speed Monster" becomes
        // "Speed__Monster". The $kit_material part becomes "<id> data:<data>".
        item = item.replace("$kit_material", getMaterial().getId()
                + " data:" + getData())
                .replace("$kit_name", getRarity().getColor()
                        + getKitName().replace(" ", "__"))
                .replace("$kit_type", getRarity().getColor()
                        + getRarity().getName())
                .replace("$kit_description", getDescription().replace(" ", "__"));

        return ItemUtils.readString(item);
    }





    /**
     *  The item shown for this kit in the GUI
     *
     * @param kPlayer the player viewing the GUI
     * @return the item representing this kit
     */
    public ItemStack getGUIItem(KPlayer kPlayer) {
        // get the base.
        return getBase(kPlayer);
    }







    /**
     * $ability - Kit specific ability
     *
     * @return removes the pain of handling config with
     * booleans for constant messages
     */
    public String getAbilityUseMessage() {
        // Colors are translated before $ability is replaced. Any '&' inside the kit name therefore
        // stays as it is.
        return ChatColor.translateAlternateColorCodes('&',
                getConfig().isSet(getPath() + ".ability")
                        ? getConfig().getString(getPath()+ ".ability")
                        : KitPvP.messages.useAbility).replace("$ability",
                getKitName());
    }











    /**
     * The file and config are static, so every kit reads and writes the same kits.yml. Each kit
     * keeps to its own "Kits.<name>" section.
     */
    protected File getDataFile() {
        return dataFile;
    }

    protected YamlConfiguration getConfig() {
        return config;
    }





    /**
     * Method is for kits which use the jammer
     */
    public static Jammer getJammer() {
        // Returns null if no kit is named "Jammer", ignoring case.
        return (Jammer) KitPvP.instance.kitManager.getKitByName("Jammer");
    }





    public String getKitName() {
        return kitName;
    }

    public String getPath() {
        return path;
    }

    public Type getRarity() {
        return rarity;
    }

    public String getDescription() {
        return description;
    }

    public Material getMaterial() {
        return material;
    }

    public Byte getData() {
        return data;
    }
}
