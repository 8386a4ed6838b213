package rennora.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;

public abstract class RennoraTask extends Task {
    protected final TaskContext context;
    protected final SquireRennoraConfig config;
    protected final Client client;
    protected final SquireRennora rennora;

    protected RennoraTask(final TaskContext context, final SquireRennoraConfig config, final Client client, final SquireRennora rennora) {
        this.context = context;
        this.config = config;
        this.client = client;
        this.rennora = rennora;
    }

    public abstract boolean canStart();

    public abstract boolean execute();

    public boolean run() {
        if (!this.client.isInInstancedRegion()) {
            return false;
        }
        if (!this.canStart()) {
            return false;
        }
        if (this.context.getSpotFinder() == null) {
            return false;
        }
        if (!this.config.solo()) {
            final WorldPoint seventhTile = this.context.getSpotFinder().getSeventhTile();
            if (NPCs.getNearest(seventhTile, TaskContext.ACTIVE_POOL) != null) {
                this.context.setActive(true);
            }
        }
        if (this.context.isBusy()) {
            return false;
        }
        return this.execute();
    }
}
