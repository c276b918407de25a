// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import java.util.UUID;

public interface AnimalTamer {

    String getName();

    UUID getUniqueId();
}
