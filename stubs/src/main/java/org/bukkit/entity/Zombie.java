// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Zombie extends Creature {

    private boolean baby;

    public Zombie(Location location) {
        super(location, EntityType.ZOMBIE);
    }

    public boolean isBaby() {
        return baby;
    }

    public void setBaby(boolean baby) {
        this.baby = baby;
    }
}
