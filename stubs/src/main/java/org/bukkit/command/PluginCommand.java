// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** A command from plugin.yml: its name, its aliases and the executor the plug-in sets. */
public class PluginCommand extends Command {

    private final List<String> aliases;
    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases) {
        super(name);
        this.aliases = new ArrayList<>(aliases);
    }

    public List<String> getAliases() {
        return new ArrayList<>(aliases);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
