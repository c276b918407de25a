// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

/** Meta of leather armour: adds the dye colour. */
public class LeatherArmorMeta extends ItemMeta {
    /** The colour of undyed leather. */
    private static final Color UNDYED = Color.fromRGB(160, 101, 64);

    private Color color = UNDYED;

    public Color getColor() {
        return color;
    }

    /** Null puts back the undyed colour. */
    public void setColor(Color color) {
        this.color = color == null ? UNDYED : color;
    }

    @Override
    public LeatherArmorMeta clone() {
        return (LeatherArmorMeta) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && color.equals(((LeatherArmorMeta) o).color);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + color.hashCode();
    }
}
