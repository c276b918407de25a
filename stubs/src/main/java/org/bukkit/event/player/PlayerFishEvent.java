// Stand-in (stubs/): plain replacement for the server API, written from KitPvP's callers; not the real server.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class PlayerFishEvent extends PlayerEvent implements Cancellable {
    public enum State {
        FISHING, CAUGHT_FISH, CAUGHT_ENTITY, IN_GROUND, FAILED_ATTEMPT
    }

    private final Entity caught;
    private final Entity hook;
    private final State state;

    /** caught is null unless something was hooked. */
    public PlayerFishEvent(Player player, Entity caught, Entity hook, State state) {
        super(player);
        this.caught = caught;
        this.hook = hook;
        this.state = state;
    }

    public Entity getCaught() {
        return caught;
    }

    public Entity getHook() {
        return hook;
    }

    public State getState() {
        return state;
    }
}
