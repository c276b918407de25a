// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ZOMBIE, WOLF, IRON_GOLEM, HORSE, OCELOT, ARMOR_STAND, ARROW, SNOWBALL, FISHING_HOOK
}
