package net.unethicalite.api.entities;

import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.Client;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

/** Stand-in for the game client: the world's objects, nearest to the local player or on a tile. */
public class TileObjects {
    public static TileObject getNearest(Predicate<TileObject> filter) {
        return Entities.nearest(Client.current().objects, Players.getLocal(), filter);
    }

    public static TileObject getNearest(int... ids) {
        return getNearest(object -> IntStream.of(ids).anyMatch(id -> id == object.getId()));
    }

    public static TileObject getFirstAt(WorldPoint tile, Predicate<TileObject> filter) {
        return Client.current().objects.stream()
                .filter(object -> object.getWorldLocation().equals(tile))
                .filter(filter)
                .findFirst().orElse(null);
    }
}
