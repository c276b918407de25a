/*
 * Holds the plugin's tunable settings as public fields. Each field is tagged with the ConfigValue
 * path it corresponds to in the file named by the super call, and the field initializers are the
 * starting values. Item fields hold descriptor strings built from item:, data:, display: and lore:
 * tokens, and several carry $ placeholders such as $kit_name or $amount that stay literal text
 * here.
 */
package me.prisavel.kitpvp.config;

import me.prisavel.kitpvp.config.objects.ConfigFile;
import me.prisavel.kitpvp.config.objects.ConfigValue;

public class Config extends ConfigFile {

    @ConfigValue(path = "coins.per kill")
    public int coinsPerKill = 10;

    /**
     * The field name says points, but its path sits under level, so look for it in the file under
     * level.per kill.
     */
    @ConfigValue(path = "level.per kill")
    public int pointsPerKill = 3;

    @ConfigValue(path = "kit selector.select a type inventory name")
    public String selectTypeInventoryName = "&aSelect a type";
    @ConfigValue(path = "kit selector.select a kit inventory name")
    public String selectKitInventoryName = "&aSelect a kit";
    /**
     * The four type buttons differ only in the data value and in the colour and name of their
     * display and lore tokens.
     */
    @ConfigValue(path = "kit selector.common item")
    public String commonItem = "item:160 data:5 display:&aCommon lore:&eClick__to__view__common__kits!";
    @ConfigValue(path = "kit selector.rare item")
    public String rareItem = "item:160 data:11 display:&9Rare lore:&eClick__to__view__rare__kits!";
    @ConfigValue(path = "kit selector.epic item")
    public String epicItem = "item:160 data:10 display:&5Epic lore:&eClick__to__view__epic__kits!";
    @ConfigValue(path = "kit selector.legendary item")
    public String legendaryItem = "item:160 data:1 display:&6Legendary lore:&eClick__to__view__legendary__kits!";
    @ConfigValue(path = "kit selector.back item")
    public String backItem = "item:ARROW display:&cBack";
    /**
     * Unlocked and locked kit entries share one layout and differ only in the Status lore token,
     * so keep the other tokens in step when editing one.
     */
    @ConfigValue(path = "kit selector.unlocked kit item")
    public String unlockedKitItem = "item:$kit_material display:&e$kit_name " +
            "lore:$kit_type " +
            "lore:&7Status:__&aUnlocked " +
            "lore:&r " +
            "lore:&a$kit_description";
    @ConfigValue(path = "kit selector.locked kit item")
    public String lockedKitItem = "item:$kit_material display:&e$kit_name " +
            "lore:$kit_type " +
            "lore:&7Status:__&cLocked " +
            "lore:&r " +
            "lore:&a$kit_description";


    /**
     * The cost shown in these lore strings is literal text, not a placeholder, so changing
     * commonPrice or the other price fields below does not change what the item displays; both
     * must be edited together.
     */
    @ConfigValue(path = "Kit Unlocker.common.item")
    public String kuCommonItem = "item:CHEST display:&aCommon " +
            "lore:&r " +
            "lore:&aCost:&e__250__coins " +
            "lore:&aOwned:__&e$amount " +
            "lore:&aLeft__click__to__open " +
            "lore:&aRight__click__to__buy";
    @ConfigValue(path = "Kit Unlocker.rare.item")
    public String kuRareItem = "item:CHEST display:&9Rare " +
            "lore:&r  " +
            "lore:&aCost:&e__500__coins " +
            "lore:&aOwned:__&e$amount " +
            "lore:&aLeft__click__to__open " +
            "lore:&aRight__click__to__buy";
    @ConfigValue(path = "Kit Unlocker.epic.item")
    public String kuEpicItem = "item:CHEST display:&5Epic " +
            "lore:&R " +
            "lore:&aCost:&e__750__coins " +
            "lore:&aOwned:__&e$amount " +
            "lore:&aLeft__click__to__open " +
            "lore:&aRight__click__to__buy";
    @ConfigValue(path = "Kit Unlocker.legendary.item")
    public String kuLegendaryItem = "item:CHEST display:&6Legendary " +
            "lore:&r " +
            "lore:&aCost:&e__1000__coins " +
            "lore:&aOwned:__&e$amount " +
            "lore:&aLeft__click__to__open " +
            "lore:&aRight__click__to__buy";

    /**
     * Prices are whole coins and line up with the cost text above: 250, 500, 750 and 1000 for the
     * four tiers.
     */
    @ConfigValue(path = "Kit Unlocker.common.price")
    public int commonPrice = 250;
    @ConfigValue(path = "Kit Unlocker.rare.price")
    public int rarePrice = 500;
    @ConfigValue(path = "Kit Unlocker.epic.price")
    public int epicPrice = 750;
    @ConfigValue(path = "Kit Unlocker.legendary.price")
    public int legendaryPrice = 1000;

    /**
     * Stored as 0.10 rather than 10, and as a double, unlike the int fields above.
     */
    @ConfigValue(path = "Kit Unlocker.duplicate return percentage")
    public double returnPercentage = 0.10;

    /**
     * Passes config as the backing file name to ConfigFile.
     */
    public Config() {
        super("config");
    }
}
