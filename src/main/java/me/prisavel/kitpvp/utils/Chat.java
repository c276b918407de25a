package me.prisavel.kitpvp.utils;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Chat {

    /**
     * The middle of the default chat window, in pixels of the default font.
     */
    private static final int CENTER_PX = 154;

    /**
     * A space is 3 pixels wide plus the 1 pixel gap every character leaves after itself.
     */
    private static final int SPACE_PX = 4;

    /**
     * Sends the line with '&' codes translated and leading spaces that put its visible text in the
     * middle of the chat. Colour codes take no room, bold (&l, until a colour or &r) makes each
     * character one pixel wider, and an empty line is sent as it is.
     */
    public static void sendCenteredMessage(CommandSender sender, String message) {
        message = ChatColor.translateAlternateColorCodes('&', message);
        if (message.isEmpty()) {
            sender.sendMessage("");
            return;
        }

        int width = 0;
        boolean bold = false;
        for (int i = 0; i < message.length(); i++) {
            char c = message.charAt(i);
            if (c == ChatColor.COLOR_CHAR && i + 1 < message.length()) {
                char code = Character.toLowerCase(message.charAt(++i));
                if (code == 'l')
                    bold = true;
                else if (code == 'r' || Character.digit(code, 16) >= 0)
                    bold = false;
                continue;
            }
            width += glyphWidth(c) + 1 + (bold ? 1 : 0);
        }

        int spaces = Math.round((CENTER_PX - width / 2f) / SPACE_PX);
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < spaces; i++)
            line.append(' ');
        sender.sendMessage(line.append(message).toString());
    }

    /**
     * Pixel width of a character in the default chat font, without the gap after it.
     */
    private static int glyphWidth(char c) {
        switch (c) {
            case '!': case '\'': case ',': case '.': case ':': case ';': case 'i': case '|':
                return 1;
            case '`': case 'l':
                return 2;
            case ' ': case '"': case 'I': case '[': case ']': case 't':
                return 3;
            case '(': case ')': case '*': case '<': case '>': case 'f': case 'k': case '{': case '}':
                return 4;
            case '@': case '~':
                return 6;
            default:
                return 5;
        }
    }
}
