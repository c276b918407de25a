// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {

    private HandlerList() {
    }

    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregisterAll(listener);
    }
}
