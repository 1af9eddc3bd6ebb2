package com.fendario.common.territory;

import com.fendario.FendaRioConfig;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** A working canteen and the maid_regen bonus heal the territory's maids; a shrine prays daily. */
@EventBusSubscriber(modid = "fendario")
public final class TerritoryBonuses {

    /** Favorability a maid gains from the shrine's daily prayer. */
    public static final Prayer SHRINE_PRAYER = new Prayer(2);
    /** Ticks between shrine checks. */
    private static final int PRAYER_INTERVAL = 40;
    /** The last in-game day a maid prayed, in the maid's persistent data. */
    private static final String PRAYER_DAY = "fendario:prayer_day";

    public record Prayer(int point) {
        public int getPoint() {
            return point;
        }
    }

    private TerritoryBonuses() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        int tick = server.getTickCount();
        boolean heal = tick % FendaRioConfig.MAID_REGEN_INTERVAL.get() == 0;
        boolean pray = tick % PRAYER_INTERVAL == 0;
        if (!heal && !pray) {
            return;
        }
        for (Territory t : List.copyOf(TerritoryManager.data(server).all())) {
            ServerLevel level = server.getLevel(t.dimension());
            if (!t.isActive() || level == null) {
                continue;
            }
            // One health for a working canteen and one more for the level bonus.
            float amount = heal ? (ServiceBuildings.hasWorking(t, "canteen") ? 1 : 0) + (t.hasBonus("maid_regen") ? 1 : 0) : 0;
            boolean shrine = pray && ServiceBuildings.hasWorking(t, "shrine");
            if (amount == 0 && !shrine) {
                continue;
            }
            long day = level.getDayTime() / 24000L;
            for (EntityMaid maid : TerritoryMaids.of(level, t)) {
                if (amount > 0) {
                    maid.heal(amount);
                }
                CompoundTag data = maid.getPersistentData();
                if (shrine && (!data.contains(PRAYER_DAY) || data.getLong(PRAYER_DAY) != day)) {
                    data.putLong(PRAYER_DAY, day);
                    maid.setFavorability(maid.getFavorability() + SHRINE_PRAYER.getPoint());
                }
            }
        }
    }
}
