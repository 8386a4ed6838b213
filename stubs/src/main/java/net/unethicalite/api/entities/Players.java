package net.unethicalite.api.entities;

import net.runelite.api.Client;
import net.runelite.api.Player;

/** Stand-in for the game client: the world's players. */
public class Players {
    public static Player getLocal() {
        return Client.current().localPlayer;
    }
}
