// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event;

/** An event whose handlers can stop the action it announces. */
public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
