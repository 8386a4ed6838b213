package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

/** Stand-in for the game client: the local player, moving while a destination is set that it has not reached. */
public class Player extends SceneEntity {
    public int animation = -1;
    public WorldPoint destination;
    public SceneEntity interacting;

    public Player(WorldPoint location) {
        super(-1, "Player", location);
    }

    public int getAnimation() {
        return animation;
    }

    public boolean isAnimating() {
        return animation != -1;
    }

    /**
     * Judged by the destination here; the client judges movement by the player's pose.
     */
    public boolean isMoving() {
        return destination != null && !destination.equals(getWorldLocation());
    }

    public SceneEntity getInteracting() {
        return interacting;
    }
}
