// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.plugin;

public interface Plugin {

    String getName();
}
