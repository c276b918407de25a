// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {

    private final LivingEntity shooter;
    private boolean bounce = true;

    Projectile(Location location, EntityType type, LivingEntity shooter) {
        super(location, type);
        this.shooter = shooter;
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public boolean doesBounce() {
        return bounce;
    }

    public void setBounce(boolean bounce) {
        this.bounce = bounce;
    }
}
