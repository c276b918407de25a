// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event;

/** Something the server tells registered listeners about. */
public abstract class Event {
}
