// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class IronGolem extends Creature {

    private boolean playerCreated;

    public IronGolem(Location location) {
        super(location, EntityType.IRON_GOLEM);
    }

    public boolean isPlayerCreated() {
        return playerCreated;
    }

    public void setPlayerCreated(boolean playerCreated) {
        this.playerCreated = playerCreated;
    }
}
