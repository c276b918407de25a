// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.potion.PotionEffect;

/** Meta of a potion: adds custom effects, at most one per effect type. */
public class PotionMeta extends ItemMeta {
    private ArrayList<PotionEffect> effects = new ArrayList<>();

    /** Adds the effect; one of the same type is replaced only when overwrite is true. */
    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        for (int i = 0; i < effects.size(); i++) {
            if (effects.get(i).getType() == effect.getType()) {
                if (!overwrite || effects.get(i).equals(effect)) {
                    return false;
                }
                effects.set(i, effect);
                return true;
            }
        }
        effects.add(effect);
        return true;
    }

    @Override
    public PotionMeta clone() {
        PotionMeta copy = (PotionMeta) super.clone();
        copy.effects = new ArrayList<>(effects);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o) && effects.equals(((PotionMeta) o).effects);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + effects.hashCode();
    }
}
