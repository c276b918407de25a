// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event;

/** Marks a class whose @EventHandler methods are registered with the plug-in manager. */
public interface Listener {
}
