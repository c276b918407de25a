// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Ocelot extends Tameable {

    public enum Type {
        WILD_OCELOT, BLACK_CAT, RED_CAT, SIAMESE_CAT
    }

    private Type catType = Type.WILD_OCELOT;

    public Ocelot(Location location) {
        super(location, EntityType.OCELOT);
    }

    public Type getCatType() {
        return catType;
    }

    public void setCatType(Type catType) {
        this.catType = catType;
    }
}
