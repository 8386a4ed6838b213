package net.unethicalite.api.items;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import net.runelite.api.Client;
import net.runelite.api.Item;

/** Stand-in for the game client: the 28 slots of the inventory, one item each. */
public class Inventory {
    public static boolean contains(int... ids) {
        return getCount(ids) > 0;
    }

    public static boolean contains(Predicate<Item> filter) {
        return getFirst(filter) != null;
    }

    public static Item getFirst(Predicate<Item> filter) {
        return Client.current().inventory.stream().filter(filter).findFirst().orElse(null);
    }

    public static List<Item> getAll(Predicate<Item> filter) {
        return Client.current().inventory.stream().filter(filter).toList();
    }

    public static int getCount(int... ids) {
        return getAll(item -> IntStream.of(ids).anyMatch(id -> id == item.getId())).size();
    }

    public static int getFreeSlots() {
        return 28 - Client.current().inventory.size();
    }
}
