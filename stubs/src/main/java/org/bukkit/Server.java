// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Only these methods; Bukkit's Server interface also has getWorlds, getVersion and many more.
 */
public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    OfflinePlayer[] getOfflinePlayers();

    Player getPlayer(String name);

    Player getPlayer(UUID uuid);

    OfflinePlayer getOfflinePlayer(UUID uuid);

    World getWorld(String name);

    ConsoleCommandSender getConsoleSender();

    boolean dispatchCommand(CommandSender sender, String commandLine);

    int broadcastMessage(String message);
}
