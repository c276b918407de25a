// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

/** A mob that can have a target. */
public class Creature extends LivingEntity {

    private LivingEntity target;

    Creature(Location location, EntityType type) {
        super(location, type);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
