// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package com.sk89q.worldguard.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
}
