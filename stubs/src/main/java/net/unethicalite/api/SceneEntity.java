package net.unethicalite.api;

import net.runelite.api.Locatable;
import net.runelite.api.coords.WorldPoint;

/** Stand-in for the game client: an NPC, object or player on a tile of the world. */
public abstract class SceneEntity extends Interactable implements Locatable {
    /**
     * Final, so entities never move and walks never arrive.
     */
    private final WorldPoint location;

    protected SceneEntity(int id, String name, WorldPoint location, String... actions) {
        super(id, name, actions);
        this.location = location;
    }

    @Override
    public WorldPoint getWorldLocation() {
        return location;
    }

    @Override
    public String toString() {
        return getName() + "#" + getId() + " at " + location;
    }
}
