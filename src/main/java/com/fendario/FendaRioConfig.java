package com.fendario;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Common settings of the service buildings; intervals and durations are in ticks. */
public final class FendaRioConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue TRADING_POST_TRADERS = BUILDER.define("tradingPostTraders", true);
    public static final ModConfigSpec.IntValue TRADING_POST_INTERVAL =
            BUILDER.defineInRange("tradingPostInterval", 200, 20, 1_000_000);
    public static final ModConfigSpec.IntValue TRADING_POST_STAY =
            BUILDER.defineInRange("tradingPostStay", 2400, 20, 1_000_000);

    public static final ModConfigSpec.BooleanValue VILLAGE_HALL_VILLAGERS = BUILDER.define("villageHallVillagers", true);
    public static final ModConfigSpec.IntValue VILLAGE_HALL_INTERVAL =
            BUILDER.defineInRange("villageHallInterval", 200, 20, 1_000_000);
    public static final ModConfigSpec.IntValue VILLAGE_HALL_CAP = BUILDER.defineInRange("villageHallCap", 3, 0, 64);

    public static final ModConfigSpec.BooleanValue WATCHTOWER = BUILDER.define("watchtower", true);
    public static final ModConfigSpec.IntValue WATCHTOWER_RADIUS = BUILDER.defineInRange("watchtowerRadius", 32, 1, 128);

    public static final ModConfigSpec.BooleanValue SHOP = BUILDER.define("shop", true);

    public static final ModConfigSpec.BooleanValue TRAVEL = BUILDER.define("travel", true);
    public static final ModConfigSpec.ConfigValue<String> TRAVEL_COST_ITEM = BUILDER.define("travelCostItem", "minecraft:emerald");
    public static final ModConfigSpec.IntValue TRAVEL_COST_COUNT = BUILDER.defineInRange("travelCostCount", 1, 0, 64);

    /** Ticks between heals of the territory's maids (canteen, maid_regen). */
    public static final ModConfigSpec.IntValue MAID_REGEN_INTERVAL =
            BUILDER.defineInRange("maidRegenInterval", 100, 20, 1_000_000);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private FendaRioConfig() {
    }
}
