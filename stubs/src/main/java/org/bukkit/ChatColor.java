// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit;

/** Only the colour-code helpers that the plug-in calls. */
public final class ChatColor {

    public static final char COLOR_CHAR = '\u00a7';

    private static final String CODES = "0123456789abcdefklmnor";

    private ChatColor() {
    }

    /** Turns altChar followed by a colour or format code into the section sign and the code in lower case. */
    public static String translateAlternateColorCodes(char altChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i + 1 < chars.length; i++) {
            char code = Character.toLowerCase(chars[i + 1]);
            if (chars[i] == altChar && CODES.indexOf(code) >= 0) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = code;
                i++;
            }
        }
        return new String(chars);
    }

    /** Removes every section sign together with the colour or format code after it. */
    public static String stripColor(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == COLOR_CHAR && i + 1 < text.length()
                    && CODES.indexOf(Character.toLowerCase(text.charAt(i + 1))) >= 0) {
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
