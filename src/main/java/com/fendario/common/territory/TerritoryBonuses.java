package com.fendario.common.territory;

import com.fendario.FendaRioConfig;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import net.minecraft.server.MinecraftServer;

/** A working canteen and the maid_regen bonus heal a territory's maids; a shrine prays daily. */
public final class TerritoryBonuses {
    public static final Prayer SHRINE_PRAYER = new Prayer(2);
    private static final String PRAYER_DAY = "fendario:prayer_day";
    public record Prayer(int point) {
        public int getPoint() { return point; }
    }
    /** For each active territory: heals every MAID_REGEN_INTERVAL ticks, prays every 40. */
    static void tick(MinecraftServer server, Territory t, int tick) {
        var level = server.getLevel(t.dimension());
        boolean heal = tick % FendaRioConfig.MAID_REGEN_INTERVAL.get() == 0, pray = tick % 40 == 0;
        if (level == null || !heal && !pray) return;
        // One health for a canteen, one for the bonus.
        int amount = heal ? (ServiceBuildings.hasWorking(t, "canteen") ? 1 : 0) + (t.hasBonus("maid_regen") ? 1 : 0) : 0;
        boolean shrine = pray && ServiceBuildings.hasWorking(t, "shrine");
        if (amount == 0 && !shrine) return;
        long day = level.getDayTime() / 24000L;
        for (EntityMaid maid : TerritoryMaids.of(level, t)) {
            if (amount > 0) maid.heal(amount);
            var data = maid.getPersistentData();
            if (shrine && (!data.contains(PRAYER_DAY) || data.getLong(PRAYER_DAY) != day)) {
                data.putLong(PRAYER_DAY, day);
                maid.setFavorability(maid.getFavorability() + SHRINE_PRAYER.getPoint());
            }
        }
    }
}
