package net.unethicalite.api.items;

import java.util.stream.IntStream;

import net.runelite.api.Client;

/** Stand-in for the game client: the ids of the items worn. */
public class Equipment {
    public static boolean contains(int... ids) {
        return IntStream.of(ids).anyMatch(Client.current().equipment::contains);
    }
}
