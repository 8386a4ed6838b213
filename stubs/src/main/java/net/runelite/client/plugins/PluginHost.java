package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.rennora.SquireRennora;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.GameObject;
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;

/**
 * Stand-in for the game client's start, which no registry serves: builds the injector the client would, starts a
 * plug-in in it, posts game ticks and draws the overlays. main() does so in a small example world of one game.
 */
public class PluginHost<T extends Plugin> {
    public final ConfigManager configManager = new ConfigManager();
    public final EventBus eventBus = new EventBus();
    public final OverlayManager overlayManager = new OverlayManager();
    public final T plugin;
    public final Injector injector;

    public PluginHost(Client client, Class<T> type) throws Exception {
        plugin = type.getDeclaredConstructor().newInstance();
        injector = Guice.createInjector(binder -> {
            binder.bind(Client.class).toInstance(client);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        }).createChildInjector(binder -> {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        plugin.startUp();
        eventBus.register(plugin);
    }

    public void tick() {
        eventBus.post(new GameTick());
    }

    public void stop() throws Exception {
        eventBus.unregister(plugin);
        plugin.shutDown();
    }

    // Draws every overlay; one that throws is printed and the others are still drawn.
    public BufferedImage draw() {
        // A fixed 400 by 300 canvas; since every position is ignored, all overlays draw over one
        // another at its top left.
        BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        for (OverlayPanel overlay : overlayManager.getOverlays()) {
            try {
                overlay.render(graphics);
            } catch (RuntimeException e) {
                System.out.println("overlay " + overlay.getClass().getSimpleName() + " failed: " + e);
            }
        }
        graphics.dispose();
        return image;
    }

    public static void main(String[] args) throws Exception {
        WorldPoint origin = new WorldPoint(3040, 2840, 0);
        Client client = new Client();
        client.instanced = true;
        client.runEnergy = 80;
        client.specEnergy = 100;
        client.varbits.put(1, 95);
        client.localPlayer = new Player(origin.dx(-14).dy(-12));
        client.objects.add(new GameObject(41006, "Ship", origin, 2, 2, 0, "Use"));
        client.objects.add(new TileObject(1, "Mast", origin.dy(3), "Use"));
        client.npcs.add(new NPC(10571, "Pool", origin.dx(-15).dy(-12), "Use"));
        client.npcs.add(new NPC(10569, "Fishing spot", origin.dx(-22).dy(-18), "Use"));
        client.inventory.add(new Item(1925, "Bucket", "Use"));
        client.inventory.add(new Item(1925, "Bucket", "Use"));
        client.equipment.add(21028);

        PluginHost<SquireRennora> host = new PluginHost<>(client, SquireRennora.class);
        for (int tick = 1; tick <= 4; tick++) {
            int logged = client.actionLog.size();
            host.tick();
            System.out.println("tick " + tick + ": current task " + host.plugin.getManager().getCurrentTask());
            client.actionLog.subList(logged, client.actionLog.size()).forEach(action -> System.out.println("  " + action));
        }
        File png = new File(args.length > 0 ? args[0] : "overlay.png");
        ImageIO.write(host.draw(), "png", png);
        System.out.println("overlays drawn to " + png);
        host.stop();
    }
}
