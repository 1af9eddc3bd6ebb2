package com.fendario.common.territory;

import java.util.Map;

/** Each territory level's radius and the bonuses that start at it. */
public final class TerritoryLevels {
    private static final TerritoryLevels TABLE = new TerritoryLevels();
    private static final int[] RADIUS = {24, 32, 40, 48, 56};
    private static final Map<String, Integer> BONUS_LEVEL = Map.of("maid_regen", 3);
    public static TerritoryLevels table() { return TABLE; }
    public int radius(int level) { return RADIUS[Math.max(1, Math.min(RADIUS.length, level)) - 1]; }
    /** MAX_VALUE when no level brings the bonus. */
    public int bonusLevel(String bonus) { return BONUS_LEVEL.getOrDefault(bonus, Integer.MAX_VALUE); }
}
