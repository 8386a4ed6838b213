/*
 * Plugin that drives the task framework. startUp builds each task class through Guice and hands it
 * to the manager, and shutDown empties the manager. On every game tick the shared TaskContext is
 * refreshed and the manager runs. The other methods read game values and the inventory for the
 * info box and the tasks. They also treat a fire NPC next to an entity as an obstacle, which is
 * cleared before the entity is used.
 */
package gg.normetro.rennora;

import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.Provides;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.rennora.overlay.RennoraInfoBox;

import java.time.Instant;
import java.util.List;

import net.runelite.api.Client;
import net.runelite.api.Locatable;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.SceneEntity;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;

import rennora.task.BucketFillTask;
import rennora.task.CookFishTask;
import rennora.task.FireTask;
import rennora.task.FishingTask;
import rennora.task.FishingTask2;
import rennora.task.GatherBucketsTask;
import rennora.task.HarpoonPools;
import rennora.task.RennoraUtil;
import rennora.task.RepairMastTask;
import rennora.task.SpecialAttackTask;
import rennora.task.TaskContext;
import rennora.task.TetherMastTask;

@PluginDescriptor(name = "Squire Rennora")
public class SquireRennora extends Plugin {
    public static final int FIRE = 8643;
    public static final int RAW_FISH = 25564;
    public static final int COOKED_FISH = 25565;
    // Ids of the game values read below: placeholders, the ones the client's stand-in uses.
    private static final int ENERGY = 1;
    private static final int PROGRESS = 2;
    private static final int MAST_LEVEL = 3;
    private static final int FISH_IN_NET = 4;
    /**
     * The order of this list only breaks ties between equal priorities, because the manager sorts
     * again on every add.
     */
    private static final List<Class<? extends Task>> TASKS = List.of(RepairMastTask.class, TetherMastTask.class,
            FishingTask.class, HarpoonPools.class, GatherBucketsTask.class, FireTask.class, BucketFillTask.class,
            FishingTask2.class, SpecialAttackTask.class, CookFishTask.class);

    private final TaskManager manager = new TaskManager();
    /**
     * TaskContext's timer measures elapsed time from this value, so it must be set before the info
     * box asks for the runtime.
     */
    private Instant started;

    @Inject
    private Client client;

    @Inject
    private TaskContext context;

    @Inject
    private OverlayManager overlayManager;

    @Inject
    private RennoraInfoBox infoBox;

    @Inject
    private Injector injector;

    @Inject
    private SquireRennoraConfig config;

    @Provides
    SquireRennoraConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireRennoraConfig.class);
    }

    @Override
    protected void startUp() {
        started = Instant.now();
        // Guice builds each task, so its injected fields are filled, and every task gets the same
        // singleton TaskContext.
        TASKS.forEach(task -> manager.add(injector.getInstance(task)));
        overlayManager.add(infoBox);
    }

    @Override
    protected void shutDown() {
        // Clearing keeps a restart from adding every task a second time.
        manager.clear();
        overlayManager.remove(infoBox);
    }

    @Subscribe
    public void onGameTick(GameTick tick) {
        // The context is refreshed before the tasks run, so that they see this tick's spot finder,
        // walk target and fire flag.
        context.updateState();
        context.updateObjects();
        manager.run();
    }

    public TaskManager getManager() {
        return manager;
    }

    public Instant getStarted() {
        return started;
    }

    public boolean isPaintDisabled() {
        return config.disablePaint();
    }

    public int getTotalFish() {
        // Raw and cooked fish are counted together, so cooking does not lower the total.
        return Inventory.getCount(RAW_FISH, COOKED_FISH);
    }

    public int getEnergy() {
        return client.getVarbitValue(ENERGY);
    }

    public int getProgress() {
        return client.getVarbitValue(PROGRESS);
    }

    public int getMastLevel() {
        return client.getVarbitValue(MAST_LEVEL);
    }

    public int getFishInNet() {
        return client.getVarbitValue(FISH_IN_NET);
    }

    // Within reach: on or next to the player's tile.
    public boolean isInRange(Locatable target) {
        return Players.getLocal().distanceTo(target) <= 1;
    }

    public boolean interactWith(SceneEntity entity) {
        // When a fire stands beside the entity, the fire is dealt with instead and its result is
        // returned. Otherwise the entity's first action is used, and the method returns true once
        // the click is sent.
        if (isBlocked(entity)) {
            return handleObstacle(entity);
        }
        entity.interact(0);
        return true;
    }

    // A fire on or beside the entity, else null.
    public NPC getObstacle(SceneEntity entity) {
        // Only the fire nearest to the entity is checked. If that fire is two tiles away, the
        // result is null even though other fires exist.
        NPC fire = NPCs.getNearest(entity.getWorldLocation(), FIRE);
        return fire != null && fire.distanceTo(entity) <= 1 ? fire : null;
    }

    public boolean isBlocked(SceneEntity entity) {
        return getObstacle(entity) != null;
    }

    public boolean handleObstacle(SceneEntity entity) {
        NPC fire = getObstacle(entity);
        // The fire is looked up again, so false comes back when none is beside the entity any
        // more.
        return fire != null && RennoraUtil.interactWithNpc(fire);
    }

    public void moveTo(WorldPoint point) {
        // Delegates to TaskContext, so walking goes through the same path that updateState uses to
        // resume walks.
        context.walkTo(point);
    }
}
