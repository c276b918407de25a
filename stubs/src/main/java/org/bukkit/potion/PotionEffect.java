// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.potion;

import java.util.Objects;

/** An effect of a type, lasting a number of ticks, at an amplifier (0 is level I). */
public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = Objects.requireNonNull(type, "type");
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PotionEffect)) {
            return false;
        }
        PotionEffect other = (PotionEffect) o;
        return type == other.type && duration == other.duration && amplifier == other.amplifier;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type.getName(), duration, amplifier);
    }

    @Override
    public String toString() {
        return type.getName() + " " + amplifier + " (" + duration + " ticks)";
    }
}
