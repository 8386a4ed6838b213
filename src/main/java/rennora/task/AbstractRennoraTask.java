/*
 * Base for tasks that do nothing in instanced regions; otherwise each run refreshes the shared
 * context's state and objects, then returns the result of the subclass's runStep.
 */
package rennora.task;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;

public abstract class AbstractRennoraTask
    extends Task {

  protected final TaskContext context;

  protected final SquireRennoraConfig config;

  protected final Client client;

  protected final SquireRennora plugin;

  protected AbstractRennoraTask(
      TaskContext context,
      SquireRennoraConfig config,
      Client client,
      SquireRennora plugin) {
    this.context = context;
    this.config = config;
    this.client = client;
    this.plugin = plugin;
  }

  @Override
  public boolean run() {
    boolean inInstance = client.isInInstancedRegion();

    // Nothing is done while the player is in an instanced region.
    if (inInstance) {
      return false;
    }

    // Both refreshes happen on every run, before runStep, so the step always reads freshly updated
    // context.
    context.updateState();
    context.updateObjects();

    return runStep();
  }

  /**
   * Only reached outside instanced regions; its result becomes run's result.
   */
  public abstract boolean runStep();
}
