// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.command;

public interface TabExecutor extends TabCompleter, CommandExecutor {
}
