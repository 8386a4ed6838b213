package rennora.task;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.rennora.SquireRennora;
import gg.normetro.rennora.SquireRennoraConfig;

import net.runelite.api.Client;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Equipment;

@TaskDesc(name = "Using special attack", priority = 6)
public class SpecialAttackTask extends RennoraTask
{

	@Override
	public boolean execute()
	{
		if (isZero(context.isFishingPhase() ? 1 : 0)) return i[1] != 0;
		if (isAtMost(rennora.getEnergy(), i[3])) return i[1] != 0;
		if (notEquals(Combat.getSpecEnergy(), i[4])) return i[1] != 0;
		Combat.toggleSpec();
		return i[0] != 0;
	}

	@Inject
	protected SpecialAttackTask(TaskContext ctx, SquireRennoraConfig config, Client client, SquireRennora plugin) {
		super(ctx, config, client, plugin);
	}

	private static void initIntTable()
    {
        i = new int[5];
        i[0] = " ".length();
        i[1] = (((37 + 19 - 26 + 178) ^ (26 + 91 - 68 + 83)) & ((104 + 62 - 101 + 161) ^ (55 + 123 - 6 + 10) ^ (-" ".length())));
        i[2] = (~0x28C9 & 0x7AED);
        i[3] = (0xf2 ^ 0xa8);
        i[4] = ((0x79 ^ 0x3a) ^ (0x19 ^ 0x3e));
    }

	private static boolean isZero(int a) { return a == 0; }
	private static boolean notEquals(int a, int b) { return a != b; }
	private static boolean isAtMost(int a, int b) { return a <= b; }

	@Override
	public boolean canStart()
	{
		return Equipment.contains(i[2]);
	}

	private static int[] i;

	static { initIntTable(); }
}
