// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit;

/** An RGB colour (leather armour). */
public final class Color {
    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
            throw new IllegalArgumentException("colour out of 0-255: " + red + "," + green + "," + blue);
        }
        return new Color(red, green, blue);
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).red == red && ((Color) o).green == green && ((Color) o).blue == blue;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }

    @Override
    public String toString() {
        // Prints decimal components, while Bukkit's Color prints them in hexadecimal.
        return "Color(" + red + "," + green + "," + blue + ")";
    }
}
