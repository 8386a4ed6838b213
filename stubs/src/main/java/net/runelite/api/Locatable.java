package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

/** Stand-in for the game client: anything with a tile in the world. */
public interface Locatable {
    /**
     * RuneLite's Locatable also gives a local location; this one only gives the world tile.
     */
    WorldPoint getWorldLocation();

    default int distanceTo(Locatable other) {
        return getWorldLocation().distanceTo(other);
    }
}
