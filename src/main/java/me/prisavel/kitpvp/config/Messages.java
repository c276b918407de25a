/*
 * Holds every player-facing chat text as a public field bound to a ConfigValue path under
 * messages, with the field initializer as its starting text. Strings use & colour codes and $
 * placeholders such as $kit, $player, $coins and $amount, which this class leaves as literal text.
 */
package me.prisavel.kitpvp.config;

import me.prisavel.kitpvp.config.objects.ConfigFile;
import me.prisavel.kitpvp.config.objects.ConfigValue;

public class Messages extends ConfigFile {

    @ConfigValue(path = "messages.kit.selectKit")
    public String selectKit = "&aYou have selected kit $kit.";
    @ConfigValue(path = "messages.kit.alreadyHaveKit")
    public String alreadyHaveKit = "&cYou have already have a kit!";

    @ConfigValue(path = "messages.level.levelup")
    public String levelup = "&a$player has leveled up to $level!";

    /**
     * youGotKilled carries $killer and $hearts; youGotKilledByNoOne is the variant without any
     * placeholders.
     */
    @ConfigValue(path = "messages.pvp.you got killed")
    public String youGotKilled = "&aYou were killed by &e$killer&a and they had &c$hearts&a left!";
    @ConfigValue(path = "messages.pvp.you got killed by no one")
    public String youGotKilledByNoOne = "&aYou were killed!";
    @ConfigValue(path = "messages.pvp.you killed someone")
    public String killedSomeone = "&aYou killed &e$player&a and you earned &e$count coins&a!";

    @ConfigValue(path = "messages.kit.used ability")
    public String useAbility = "&aYou have used your &e$ability&a ability!";
    @ConfigValue(path = "messages.kit.havent unlocked kit")
    public String kitNotUnlocked = "&cYou have not unlocked this yet!";
    @ConfigValue(path = "messages.kit.ability cooldown")
    public String abilityCooldown = "&aPlease wait &e$delay(s)&a before using &e$ability&a again!";

    @ConfigValue(path = "messages.coins.balance")
    public String coinBalance = "&aYour coin balance is: &e$coins&a!";
    @ConfigValue(path = "messages.coins.receive")
    public String coinReceive = "&aYou have received &e$coins coins&a!";
    @ConfigValue(path = "messages.coins.remove")
    public String coinRemove = "&aYou have lost &e$coins coins&a!";
    @ConfigValue(path = "messages.coins.bal other")
    public String coinBalOther = "&e$player &abalance: &e$coins coins";

    /**
     * These paths sit under the key kit unlocked, a separate section from the messages.kit paths
     * above despite the shared prefix.
     */
    @ConfigValue(path = "messages.kit unlocked.unlocked kit")
    public String unlockedKit = "&aYou have unlocked &e$kit&a kit!";
    @ConfigValue(path = "messages.kit unlocked.already own all kits")
    public String ownAll = "&aYou already own all $type&a kits!";
    @ConfigValue(path = "messages.kit unlocked.duplicate kit")
    public String duplicateKit = "&aYou have already unlocked $kit, so we are refunding you $amount coins!";
    @ConfigValue(path = "messages.kit unlocked.not enough coins")
    public String notEnoughCoins = "&aYou do not have enough coins to but this! You need &e$amount&a more to purchase!";
    @ConfigValue(path = "messages.kit unlocked.opening crate")
    public String openingCrate = "&aYou are opening a $kit&a crate!";
    @ConfigValue(path = "messages.kit unlocked.not enough crates")
    public String notEnoughCrates = "&aYou do not have a $kit&a crate!";

    /**
     * The path is first join while the field name describes the crate key text, so search the file
     * by the path.
     */
    @ConfigValue(path = "messages.first join")
    public String receivedCommonCrateKey = "&aYou have received a common crate key! Do /kitunlockers to open!";

    /**
     * Names messages as the backing file for ConfigFile.
     */
    public Messages() {
        super("messages");
    }
}
