// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.configuration.serialization;

import java.util.Map;

/**
 * A value a configuration can store. Implementations also need a public static
 * deserialize(Map<String, Object>) that rebuilds them from what serialize returned.
 */
public interface ConfigurationSerializable {

    Map<String, Object> serialize();
}
