/*
 * RuneLite's GameObject is an interface that the game implements; here it is a class built from
 * fixed values.
 */
package net.runelite.api;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

/**
 * Stand-in for the game client: an object that covers an area; its location is the area's south-west tile, its
 * orientation in 2048ths of a turn.
 */
public class GameObject extends TileObject {
    private final int width;
    private final int height;
    private final int orientation;

    public GameObject(int id, String name, WorldPoint location, int width, int height, int orientation,
            String... actions) {
        super(id, name, location, actions);
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    public WorldArea getWorldArea() {
        return new WorldArea(getWorldLocation(), width, height);
    }

    public int getOrientation() {
        return orientation;
    }
}
