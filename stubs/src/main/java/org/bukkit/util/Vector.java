// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.util;

public class Vector {

    private double x;
    private double y;
    private double z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vector setY(double y) {
        this.y = y;
        return this;
    }

    private double length() {
        return Math.sqrt(x * x + y * y + z * z);
    }

    /** Scales this vector to length 1 (a zero vector stays zero) and returns it. */
    public Vector normalize() {
        double length = length();
        if (length != 0) {
            x /= length;
            y /= length;
            z /= length;
        }
        return this;
    }

    public Vector add(Vector other) {
        x += other.x;
        y += other.y;
        z += other.z;
        return this;
    }

    public Vector multiply(double factor) {
        x *= factor;
        y *= factor;
        z *= factor;
        return this;
    }

    @Override
    public Vector clone() {
        return new Vector(x, y, z);
    }

    @Override
    public String toString() {
        return (x + 0.0) + "," + (y + 0.0) + "," + (z + 0.0);
    }
}
