// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Arrow extends Projectile {

    private boolean critical;

    public Arrow(Location location, LivingEntity shooter) {
        super(location, EntityType.ARROW, shooter);
    }

    public boolean isCritical() {
        return critical;
    }

    public void setCritical(boolean critical) {
        this.critical = critical;
    }
}
