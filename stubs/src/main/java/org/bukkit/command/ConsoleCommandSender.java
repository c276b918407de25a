// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/** The server console: holds every permission; what it is sent is printed and kept. */
public class ConsoleCommandSender implements CommandSender {

    private final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        String shown = String.valueOf(message).replace('\u00a7', '&');
        messages.add(shown);
        System.out.println("[console] " + shown);
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    /** Everything the console was sent, as printed ('\u00a7' written as '&'). */
    public List<String> getMessages() {
        return messages;
    }
}
