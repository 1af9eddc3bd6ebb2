/*
 * Defines the service buildings' common settings on one shared builder. Each value is added to B
 * as its static field initialises, top to bottom, and SPEC is built from everything defined before
 * it. Ranged values carry their bounds in the spec, so NeoForge checks the config file against
 * them.
 */
package com.fendario;

import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.ModConfigSpec.*;

/** Settings of the service buildings; times in ticks. */
public final class FendaRioConfig {
    private static final Builder B = new Builder();
    /**
     * Upper bound shared by the tick settings: one million ticks, about 13.9 hours at 20 ticks per
     * second.
     */
    private static final int MAX = 1_000_000;
    public static final BooleanValue TRADING_POST_TRADERS = B.define("tradingPostTraders", true);
    public static final IntValue TRADING_POST_INTERVAL = B.defineInRange("tradingPostInterval", 200, 20, MAX);
    public static final IntValue TRADING_POST_STAY = B.defineInRange("tradingPostStay", 2400, 20, MAX);
    public static final BooleanValue VILLAGE_HALL_VILLAGERS = B.define("villageHallVillagers", true);
    public static final IntValue VILLAGE_HALL_INTERVAL = B.defineInRange("villageHallInterval", 200, 20, MAX);
    /**
     * A zero here is within range.
     */
    public static final IntValue VILLAGE_HALL_CAP = B.defineInRange("villageHallCap", 3, 0, 64);
    public static final BooleanValue WATCHTOWER = B.define("watchtower", true);
    public static final IntValue WATCHTOWER_RADIUS = B.defineInRange("watchtowerRadius", 32, 1, 128);
    public static final BooleanValue SHOP = B.define("shop", true);
    public static final BooleanValue TRAVEL = B.define("travel", true);
    /**
     * Kept as a plain string, and nothing here checks that it names a registered item.
     */
    public static final ConfigValue<String> TRAVEL_COST_ITEM = B.define("travelCostItem", "minecraft:emerald");
    public static final IntValue TRAVEL_COST_COUNT = B.defineInRange("travelCostCount", 1, 0, 64);
    public static final IntValue MAID_REGEN_INTERVAL = B.defineInRange("maidRegenInterval", 100, 20, MAX);
    /**
     * Must stay the last field, because a value defined after the build would be left out of the
     * spec.
     */
    public static final ModConfigSpec SPEC = B.build();
}
