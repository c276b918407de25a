// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.Cancellable;

/** Cancelled, the host removes the projectile. */
public class ProjectileLaunchEvent extends EntityEvent implements Cancellable {
    public ProjectileLaunchEvent(Projectile projectile) {
        super(projectile);
    }

    @Override
    public Projectile getEntity() {
        return (Projectile) entity;
    }
}
