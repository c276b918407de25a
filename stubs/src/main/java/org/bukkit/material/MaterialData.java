// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.material;

import org.bukkit.Material;

/** A type with its data value (the legacy block data / item damage byte). */
public class MaterialData {
    private final Material type;
    private final byte data;

    public MaterialData(Material type, byte data) {
        this.type = type;
        this.data = data;
    }

    public byte getData() {
        return data;
    }
}
