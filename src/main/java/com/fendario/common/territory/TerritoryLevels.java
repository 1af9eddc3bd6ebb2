package com.fendario.common.territory;

import java.util.List;

/** What each territory level gives: its radius and the bonus it brings. */
public final class TerritoryLevels {

    /** One level: its radius and the bonuses that start at it. */
    public record Level(int level, int radius, List<String> bonuses) {
    }

    private static final TerritoryLevels TABLE = new TerritoryLevels(List.of(
            new Level(1, 24, List.of()),
            new Level(2, 32, List.of()),
            new Level(3, 40, List.of("maid_regen")),
            new Level(4, 48, List.of()),
            new Level(5, 56, List.of())));

    private final List<Level> levels;

    private TerritoryLevels(List<Level> levels) {
        this.levels = levels;
    }

    public static TerritoryLevels table() {
        return TABLE;
    }

    /** The radius of the level, clamped to the table. */
    public int radius(int level) {
        return levels.get(Math.max(1, Math.min(levels.size(), level)) - 1).radius();
    }

    /** The level that brings the bonus; MAX_VALUE when no level does. */
    public int bonusLevel(String bonus) {
        for (Level l : levels) {
            if (l.bonuses().contains(bonus)) {
                return l.level();
            }
        }
        return Integer.MAX_VALUE;
    }
}
