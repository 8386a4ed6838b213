package net.runelite.api;

import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.SceneEntity;

/** Stand-in for the game client: a one-tile NPC; the player interacts with the NPC it acts on. */
public class NPC extends SceneEntity {
    public NPC(int id, String name, WorldPoint location, String... actions) {
        super(id, name, location, actions);
    }

    @Override
    public void interact(String action) {
        super.interact(action);
        // Set at once, not by the server later.
        Client.current().localPlayer.interacting = this;
    }
}
