// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {

    private final Plugin owner;
    private final Object value;

    public FixedMetadataValue(Plugin owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public boolean asBoolean() {
        return value instanceof Boolean ? (Boolean) value : value != null;
    }

    @Override
    public Plugin getOwningPlugin() {
        return owner;
    }
}
