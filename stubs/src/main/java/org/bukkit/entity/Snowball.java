// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class Snowball extends Projectile {

    public Snowball(Location location, LivingEntity shooter) {
        super(location, EntityType.SNOWBALL, shooter);
    }
}
