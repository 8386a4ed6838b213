/*
 * Settings stored under the squirerennora group. RuneLite's ConfigManager serves them through a
 * proxy of this interface, and each default applies until a value is stored.
 */
package gg.normetro.rennora;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

@ConfigGroup("squirerennora")
public interface SquireRennoraConfig extends Config {
    @ConfigItem(keyName = "cookFish", name = "Cook fish")
    default boolean cookFish() {
        return true;
    }

    @ConfigItem(keyName = "solo", name = "Solo")
    default boolean solo() {
        return false;
    }

    /**
     * TaskContext.isFishingPhase stays true while raw plus cooked fish are fewer than this number.
     */
    @ConfigItem(keyName = "numberOfFish", name = "Number of fish")
    default int numberOfFish() {
        return 10;
    }

    /**
     * TaskContext.isPrepared needs at least this many empty and filled buckets together.
     */
    @ConfigItem(keyName = "numberOfBuckets", name = "Number of buckets")
    default int numberOfBuckets() {
        return 2;
    }

    /**
     * Read through SquireRennora.isPaintDisabled.
     */
    @ConfigItem(keyName = "disablePaint", name = "Disable paint")
    default boolean disablePaint() {
        return false;
    }
}
