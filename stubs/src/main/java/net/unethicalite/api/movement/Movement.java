package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

/** Stand-in for the game client: walking sets the local player's destination; run is a flag with an energy. */
public class Movement {
    public static boolean shouldWalk() {
        return !Players.getLocal().isMoving();
    }

    /**
     * Sets the exact tile with no path-finding, unlike the client's walker.
     */
    public static void walkTo(WorldPoint destination) {
        Players.getLocal().destination = destination;
        Client.current().log("walk to " + destination);
    }

    public static WorldPoint getDestination() {
        return Players.getLocal().destination;
    }

    public static boolean isRunEnabled() {
        return Client.current().runEnabled;
    }

    public static int getRunEnergy() {
        return Client.current().runEnergy;
    }

    public static void toggleRun() {
        Client client = Client.current();
        client.runEnabled = !client.runEnabled;
        client.log("toggle run " + (client.runEnabled ? "on" : "off"));
    }
}
