// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.HorseInventory;

public class Horse extends Tameable {

    public enum Style {
        NONE, WHITE, WHITEFIELD, WHITE_DOTS, BLACK_DOTS
    }

    private final HorseInventory inventory = new HorseInventory();
    private boolean adult = true;
    private Style style = Style.NONE;
    /**
     * Every horse starts at 0.7 here; Bukkit's server gives each spawned horse a random jump
     * strength.
     */
    private double jumpStrength = 0.7;

    public Horse(Location location) {
        super(location, EntityType.HORSE);
    }

    public HorseInventory getInventory() {
        return inventory;
    }

    public boolean isAdult() {
        return adult;
    }

    public void setAdult() {
        adult = true;
    }

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    public double getJumpStrength() {
        return jumpStrength;
    }

    public void setJumpStrength(double jumpStrength) {
        this.jumpStrength = jumpStrength;
    }
}
