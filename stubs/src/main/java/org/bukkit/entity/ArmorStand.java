// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;

public class ArmorStand extends LivingEntity {

    private boolean visible = true;

    public ArmorStand(Location location) {
        super(location, EntityType.ARMOR_STAND);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
