package net.unethicalite.api.entities;

import java.util.List;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;

/** Stand-in for the game client: the world's NPCs, nearest to the local player or to a tile. */
public class NPCs {
    public static NPC getNearest(Predicate<NPC> filter) {
        return getNearest(Players.getLocal().getWorldLocation(), filter);
    }

    public static NPC getNearest(WorldPoint to, int id) {
        return getNearest(to, npc -> npc.getId() == id);
    }

    public static NPC getNearest(WorldPoint to, Predicate<NPC> filter) {
        return Entities.nearest(Client.current().npcs, to, filter);
    }

    public static List<NPC> getAll(Predicate<NPC> filter) {
        return Client.current().npcs.stream().filter(filter).toList();
    }
}
