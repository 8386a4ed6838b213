/*
 * Runs shared checks in run() and hands off to the subclass's execute only when they all pass. A
 * spot finder must exist, canStart must succeed and the context must not be paused. The fish
 * counts, the configured target, the distance to the spot target and the mast level must then
 * select either a walking or a stationary activity. If the player is 10 or more tiles from the
 * spot finder's sixth tile, that tile becomes the context target and true is returned instead of
 * executing.
 */
package rennora.task;

import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.entities.Players;

public abstract class AbstractFishingTask extends RennoraTask {
    protected AbstractFishingTask(TaskContext context, SquireRennoraConfig config, Client client, SquireRennora plugin) {
        super(context, config, client, plugin);
    }

    @Override
    public boolean run() {
        var spotFinder = context.getSpotFinder();
        var local = Players.getLocal();

        if (spotFinder == null) {
            return false;
        }

        if (!canStart()) {
            return false;
        }

        // True only when cookFish or solo is on, the total is 0, and either the net holds at least
        // numberOfFish, the net is non-empty within 10 tiles of the target, or solo is on with
        // mast level above 58. For example, with cookFish on, total 0, net 5 and numberOfFish 5,
        // this is true.
        var isWalkingFishActivity = !(
            !config.cookFish() && !config.solo() ||
            rennora.getTotalFish() != 0 ||
            (rennora.getFishInNet() < config.numberOfFish() &&
                (rennora.getFishInNet() <= 0 ||
                    spotFinder.getTarget().distanceTo(local) >= 10) &&
                (!config.solo() ||
                    rennora.getMastLevel() <= 58))
            )
        ;

        // With total 3 within 10 tiles of the target, this is true even below numberOfFish.
        var isStationaryFishActivity = (
            !(!config.cookFish() && !config.solo()) &&
            (rennora.getTotalFish() >= config.numberOfFish() ||
                (rennora.getTotalFish() > 0 &&
                    spotFinder.getTarget().distanceTo(local) < 10) ||
                (config.solo() &&
                    rennora.getMastLevel() > 58))
        );

        if (context.isPaused()) {
            return false;
        }

        if (!isWalkingFishActivity && !isStationaryFishActivity) {
            return false;
        }

        // The sixth tile takes precedence over execute: at a distance of 12 the target is set, and
        // execute runs only once the player is within 9 tiles.
        if (local.getWorldLocation().distanceTo(spotFinder.getSixthTile()) >= 10) {
            context.setTarget(spotFinder.getSixthTile());
            return true;
        }

        return execute();
    }

    @Override
    public abstract boolean execute();
}
