package net.runelite.api.coords;

/** Stand-in for the game client: a rectangle of tiles from its south-west tile. */
public record WorldArea(WorldPoint southWest, int width, int height) {
    public boolean contains(WorldPoint point) {
        return point.plane() == southWest.plane() && distanceTo2D(point) == 0;
    }

    public int distanceTo2D(WorldPoint point) {
        int dx = Math.max(0, Math.max(southWest.x() - point.x(), point.x() - (southWest.x() + width - 1)));
        int dy = Math.max(0, Math.max(southWest.y() - point.y(), point.y() - (southWest.y() + height - 1)));
        return Math.max(dx, dy);
    }
}
