/*
 * Builds a Client, places the side object at ORIGIN and the player at an offset from it, and
 * starts SquireRennora through PluginHost. tick runs one game tick and returns only the actions
 * logged during that tick. The other helpers place objects, NPCs and items by their offset from
 * ORIGIN and give access to the plugin's context and settings.
 */
package rennora.task;

import gg.normetro.rennora.SquireRennora;

import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.plugins.PluginHost;

// One game's side in the client's stand-in, with SquireRennora started in it as the client starts it.
public class TestWorld {
    /**
     * Every offset given to the helpers is measured from this tile, the side object's south-west
     * tile.
     */
    public static final WorldPoint ORIGIN = new WorldPoint(3040, 2840, 0);
    public final Client client = new Client();
    public final PluginHost<SquireRennora> host;

    // The player stands at the given offset from the side object, on a side turned by the given orientation.
    public TestWorld(int dx, int dy, int orientation) throws Exception {
        // Read back through Client.isInInstancedRegion.
        client.instanced = true;
        client.localPlayer = new Player(ORIGIN.dx(dx).dy(dy));
        // A 2×2 object with TaskContext's side id, so that updateObjects finds it; an orientation
        // of 1024 gives the mirrored side.
        client.objects.add(new GameObject(41006, "Ship", ORIGIN, 2, 2, orientation, "Use"));
        // The Client field is made before this line, and Client.current() returns the client made
        // last. A second TestWorld therefore takes over that role from the first.
        host = new PluginHost<>(client, SquireRennora.class);
    }

    public TestWorld(int dx, int dy) throws Exception {
        this(dx, dy, 0);
    }

    public List<String> tick() {
        // The log size is noted first, so the copied sublist holds only this tick's actions, and
        // List.copyOf keeps it from changing afterwards.
        int logged = client.actionLog.size();
        host.tick();
        return List.copyOf(client.actionLog.subList(logged, client.actionLog.size()));
    }

    public String currentTask() {
        return host.plugin.getManager().getCurrentTask();
    }

    public TaskContext context() {
        // TaskContext is a singleton, so this is the same instance that the plugin and the tasks
        // use.
        return host.injector.getInstance(TaskContext.class);
    }

    public void config(String key, Object value) {
        // The group must match SquireRennoraConfig's @ConfigGroup for the plugin to see the value.
        host.configManager.setConfiguration("squirerennora", key, value);
    }

    public TileObject object(String name, int dx, int dy) {
        // Objects placed here are plain TileObjects with id 1 and a "Use" action, not GameObjects.
        TileObject object = new TileObject(1, name, ORIGIN.dx(dx).dy(dy), "Use");
        client.objects.add(object);
        return object;
    }

    public NPC npc(int id, String name, int dx, int dy) {
        NPC npc = new NPC(id, name, ORIGIN.dx(dx).dy(dy), "Use");
        client.npcs.add(npc);
        return npc;
    }

    public void items(int id, String name, int count) {
        for (int i = 0; i < count; i++) {
            // Each unit is its own Item, so a count of 10 adds ten entries.
            client.inventory.add(new Item(id, name, "Use"));
        }
    }

    public static String at(int dx, int dy) {
        // Gives the tile's string form, the same form that the action log uses.
        return ORIGIN.dx(dx).dy(dy).toString();
    }
}
