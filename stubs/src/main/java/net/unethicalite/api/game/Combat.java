package net.unethicalite.api.game;

import net.runelite.api.Client;

/** Stand-in for the game client: the special attack's energy and switch. */
public class Combat {
    public static int getSpecEnergy() {
        return Client.current().specEnergy;
    }

    public static void toggleSpec() {
        Client client = Client.current();
        // Flips at once, without waiting for the server.
        client.specEnabled = !client.specEnabled;
        client.log("toggle special attack " + (client.specEnabled ? "on" : "off"));
    }
}
