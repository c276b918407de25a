// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

/** A mob that can be tamed and owned (wolf, ocelot, horse). */
public class Tameable extends Creature {

    private AnimalTamer owner;
    private boolean tamed;

    Tameable(Location location, EntityType type) {
        super(location, type);
    }

    public AnimalTamer getOwner() {
        return owner;
    }

    public void setOwner(AnimalTamer owner) {
        this.owner = owner;
    }

    public boolean isTamed() {
        return tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }
}
