// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /** Called by the host when it starts; there is one current server at a time. */
    public static void setServer(Server current) {
        // Replaces any earlier server, unlike Bukkit, whose setServer throws once a server is set.
        server = current;
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    public static BukkitScheduler getScheduler() {
        return server.getScheduler();
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static OfflinePlayer[] getOfflinePlayers() {
        return server.getOfflinePlayers();
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static Player getPlayer(UUID uuid) {
        return server.getPlayer(uuid);
    }

    public static OfflinePlayer getOfflinePlayer(UUID uuid) {
        return server.getOfflinePlayer(uuid);
    }

    public static World getWorld(String name) {
        return server.getWorld(name);
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return server.dispatchCommand(sender, commandLine);
    }

    public static int broadcastMessage(String message) {
        return server.broadcastMessage(message);
    }

    public static Inventory createInventory(Object owner, int size, String title) {
        // The owner is ignored and no server is asked, unlike Bukkit, which passes the call to the
        // server and keeps the owner as holder.
        return new Inventory(size, title);
    }
}
