/*
 * Represents one inventory gadget defined under a path in the gadgets YAML owned by a Gadgets
 * instance. Nothing is cached: slot, item and type are read from that configuration on every call,
 * so in-memory edits take effect on the next call. execute dispatches on the configured type to
 * run a console command, send message lines, or construct a kit selector or kit unlocker GUI for
 * the player.
 */
package me.prisavel.kitpvp.gadgets;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.prisavel.kitpvp.guis.KitSelector;
import me.prisavel.kitpvp.guis.KitUnlockerBuyer;
import me.prisavel.kitpvp.utils.ItemUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Gadget {

    /**
     * Owner of the YAML configuration and its file; path is the full key, such as Gadgets.Kits.
     */
    private Gadgets gadgets;

    private String path;

    public Gadget(Gadgets gadgets, String path) {
        this.gadgets = gadgets;
        this.path = path;
    }

    public int getSlot() {
        // A missing slot falls back to 0.
        return gadgets.getYamlConfiguration().getInt(path + ".slot", 0);
    }

    public ItemStack getItem() {
        return ItemUtils.readString(gadgets.getYamlConfiguration().getString(path + ".item", "item:CHEST display:&aReally__cool__gadget"));
    }

    public void execute(Player player) {
        // getGadgetType reparses the config on each branch; an unrecognised or missing type yields
        // null, so no branch runs.
        if (getGadgetType() == GadgetType.COMMAND) {
            String command = gadgets.getYamlConfiguration().getString(path + ".command", "give $player 1");
            // Only $player is substituted, and the command runs as the console sender rather than
            // as the player.
            command = command.replace("$player", player.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), command);
        } else if (getGadgetType() == GadgetType.SEND_MESSAGE) {
            // When no message list exists, a two-line list is written and the whole file saved
            // before reading, so the entry shows up for editing; a failed save is only printed.
            if (!gadgets.getYamlConfiguration().isSet(path + ".message")) {
                gadgets.getYamlConfiguration().set(path + ".message", Arrays.asList("&aEdit", "&ain config"));
                try {
                    gadgets.getYamlConfiguration().save(gadgets.getFile());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            List<String> messages = gadgets.getYamlConfiguration().getStringList(path + ".message");
            for (String message : messages) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', message.replace("$player", player.getName())));
            }
        } else if (getGadgetType() == GadgetType.SHOW_KITS) {
            new KitSelector(player);
        } else if (getGadgetType() == GadgetType.SHOW_KIT_UNLOCKER) {
            new KitUnlockerBuyer(player);
        }
    }

    public GadgetType getGadgetType() {
        return GadgetType.fromString(gadgets.getYamlConfiguration().getString(path + ".gadget type"));
    }

    public enum GadgetType {
        COMMAND("command"),
        /**
         * The config value for this type is messages, not send message.
         */
        SEND_MESSAGE("messages"),
        SHOW_KITS("kits"),
        SHOW_KIT_UNLOCKER("kit unlocker");

        private String name;

        GadgetType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Case-insensitive match on the config name; returns null for unknown text and for null,
         * since equalsIgnoreCase(null) is false.
         */
        public static GadgetType fromString(String name) {
            for (GadgetType gadgetType : values()) {
                if (gadgetType.getName().equalsIgnoreCase(name)) {
                    return gadgetType;
                }
            }
            return null;
        }
    }
}
