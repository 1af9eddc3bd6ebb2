package com.fendario.common.territory;

import com.fendario.FendaRioConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Effects of working service buildings in active territories: a Trading Post brings a
 * wandering trader with two trader llamas, a Village Hall spawns villagers up to a cap, and a
 * Watchtower makes nearby enemies glow and reports raids to the territory owner.
 *
 * Spawns go through EntityType.spawn. The interval comes from the config, while the time of the
 * next event is kept in the building (RegisteredBuilding.nextEvent).
 */
@EventBusSubscriber(modid = "fendario")
public final class ServiceBuildings {

    /**
     * Evaluation frequency in server ticks.
     */
    private static final int INTERVAL = 40;
    /**
     * Search radius around the building for existing traders and villagers, and the radius
     * a spawned trader is restricted to.
     */
    private static final int NEARBY = 16;
    /** Glow time given to enemies on each watchtower check. */
    private static final int GLOW_TICKS = 90;

    /**
     * Raids already reported: one message per raid. Cleared when the server stops.
     */
    private static final Set<String> REPORTED_RAIDS = new HashSet<>();

    private ServiceBuildings() {
    }

    /** Is any working service of the kind in the territory? */
    public static boolean hasWorking(Territory territory, String bonus) {
        if (!territory.isActive()) {
            return false;
        }
        for (RegisteredBuilding b : territory.buildings()) {
            if (b.isWorking() && bonus.equals(bonusOf(b))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The working service of the kind that contains the position, or null.
     */
    @Nullable
    public static RegisteredBuilding workingAt(Territory territory, BlockPos pos, String bonus) {
        if (!territory.isActive()) {
            return null;
        }
        for (RegisteredBuilding b : territory.buildings()) {
            if (b.isWorking() && b.contains(pos) && bonus.equals(bonusOf(b))) {
                return b;
            }
        }
        return null;
    }

    static String bonusOf(RegisteredBuilding building) {
        TemplateDef def = TemplateRegistry.get(building.templateId());
        return def == null ? "" : def.bonus();
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Buildings are checked only every 40 ticks. An event may therefore fire up to 39 ticks
        // after nextEvent.
        if (server.getTickCount() % INTERVAL != 0) {
            return;
        }
        // Snapshots are iterated so that changes to the territory list or building list while
        // buildings act do not disturb the loop.
        for (Territory territory : List.copyOf(TerritoryManager.data(server).all())) {
            if (!territory.isActive()) {
                continue;
            }
            ServerLevel level = server.getLevel(territory.dimension());
            if (level == null) {
                continue;
            }
            for (RegisteredBuilding building : List.copyOf(territory.buildings())) {
                // Buildings in chunks that are not entity-ticking are skipped, so nothing is
                // spawned or scanned there.
                if (!building.isWorking() || !level.isPositionEntityTicking(building.center())) {
                    continue;
                }
                switch (bonusOf(building)) {
                    case "trading_post" -> tradingPost(level, building);
                    case "village_hall" -> villageHall(level, building);
                    case "watchtower" -> watchtower(level, territory, building);
                    default -> {
                    }
                }
            }
        }
    }

    static void tradingPost(ServerLevel level, RegisteredBuilding building) {
        if (!FendaRioConfig.TRADING_POST_TRADERS.get() || !due(level, building)) {
            return;
        }
        // The next event is scheduled before the nearby check and the spawn. A trader already
        // present, or a failed spawn, still uses up a full interval.
        schedule(level, building, FendaRioConfig.TRADING_POST_INTERVAL.get());
        if (!level.getEntitiesOfClass(WanderingTrader.class, building.box().inflate(NEARBY)).isEmpty()) {
            return; //a trader is already nearby
        }
        spawnTrader(level, building);
    }

    /**
     * Spawn the trader and two trader llamas leashed to it, on a stand spot inside the building.
     * Returns null if there is no spot or the spawn fails.
     */
    @Nullable
    static WanderingTrader spawnTrader(ServerLevel level, RegisteredBuilding building) {
        BlockPos spot = standSpot(level, building, building.center());
        if (spot == null) {
            return null;
        }
        WanderingTrader trader = EntityType.WANDERING_TRADER.spawn(level, spot, MobSpawnType.EVENT);
        if (trader == null) {
            return null;
        }
        trader.setDespawnDelay(FendaRioConfig.TRADING_POST_STAY.get());
        //keep the trader around the building
        trader.setWanderTarget(building.center());
        trader.restrictTo(building.center(), NEARBY);
        // Each llama spawn may fail on its own. The trader is returned with zero, one or two
        // llamas.
        for (int i = 0; i < 2; i++) {
            TraderLlama llama = EntityType.TRADER_LLAMA.spawn(level, spot, MobSpawnType.EVENT);
            if (llama != null) {
                llama.setLeashedTo(trader, true);
            }
        }
        return trader;
    }

    static void villageHall(ServerLevel level, RegisteredBuilding building) {
        if (!FendaRioConfig.VILLAGE_HALL_VILLAGERS.get() || !due(level, building)) {
            return;
        }
        // Scheduled before the cap check, so at most one villager spawns per interval, and only
        // while under the cap.
        schedule(level, building, FendaRioConfig.VILLAGE_HALL_INTERVAL.get());
        if (level.getEntitiesOfClass(Villager.class, building.box().inflate(NEARBY)).size()
                >= FendaRioConfig.VILLAGE_HALL_CAP.get()) {
            return; //at the cap
        }
        BlockPos spot = standSpot(level, building, building.center());
        if (spot != null) {
            EntityType.VILLAGER.spawn(level, spot, MobSpawnType.EVENT);
        }
    }

    static void watchtower(ServerLevel level, Territory territory, RegisteredBuilding building) {
        if (!FendaRioConfig.WATCHTOWER.get()) {
            return;
        }
        int r = FendaRioConfig.WATCHTOWER_RADIUS.get();
        // The vertical reach is half the horizontal one: r = 32 covers 32 blocks sideways and 16
        // up and down.
        AABB area = building.box().inflate(r, r / 2.0, r);

        // Enemy glow is not tied to nextEvent. It runs every 40 ticks, and since 90 glow ticks
        // outlast one check interval, glowing stays continuous while an enemy is in range.
        for (Mob mob : level.getEntitiesOfClass(Mob.class, area, m -> m instanceof Enemy && m.isAlive())) {
            mob.addEffect(new MobEffectInstance(MobEffects.GLOWING, GLOW_TICKS, 0, true, false));
        }

        Raid raid = level.getRaidAt(building.center());
        if (raid == null || raid.isOver()) {
            return;
        }
        // Raid ids are counted per level, so the dimension is part of the key to keep raids in
        // different dimensions apart.
        String key = level.dimension().location() + "#" + raid.getId();
        // The raid is marked reported even when the owner is offline. No message follows later for
        // that raid.
        if (!REPORTED_RAIDS.add(key)) {
            return;
        }
        ServerPlayer owner = level.getServer().getPlayerList().getPlayer(territory.owner());
        if (owner != null) {
            BlockPos at = raid.getCenter();
            owner.sendSystemMessage(Component.translatable("message.fendario.watchtower.raid",
                    at.getX(), at.getY(), at.getZ()));
        }
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // The set is static and would outlive the server. Clearing it keeps raid keys from one run
        // from muting reports in the next.
        REPORTED_RAIDS.clear();
    }

    private static boolean due(Level level, RegisteredBuilding building) {
        return level.getGameTime() >= building.nextEvent();
    }

    private static void schedule(Level level, RegisteredBuilding building, int interval) {
        building.setNextEvent(level.getGameTime() + interval);
        // Marked dirty so the new nextEvent is saved with territory data.
        TerritoryManager.data(level.getServer()).setDirty();
    }

    /**
     * A spot inside the building where a mob can stand: a sturdy block below and two free
     * blocks without fluid. Prefers spots close to {@code near} and on lower floors; null if
     * there is none.
     */
    @Nullable
    public static BlockPos standSpot(Level level, RegisteredBuilding building, BlockPos near) {
        BlockPos best = null;
        double bestScore = Double.MAX_VALUE;
        BlockPos min = building.min();
        BlockPos max = building.max();
        // Each layer of height adds 64 to the score, and distance counts only horizontally. A spot
        // 5 blocks away on the lowest layer scores 25 and beats the spot right under near one
        // layer up, which scores 64. Ties keep the first spot found: lowest y, then x, then z.
        for (int y = min.getY(); y <= max.getY(); y++) {
            for (int x = min.getX(); x <= max.getX(); x++) {
                for (int z = min.getZ(); z <= max.getZ(); z++) {
                    BlockPos feet = new BlockPos(x, y, z);
                    if (!canStand(level, feet)) {
                        continue;
                    }
                    //horizontal distance plus a penalty of 64 per block of height
                    double score = feet.distSqr(near.atY(y)) + (y - min.getY()) * 64.0;
                    if (score < bestScore) {
                        bestScore = score;
                        best = feet;
                    }
                }
            }
        }
        return best;
    }

    public static boolean canStand(Level level, BlockPos feet) {
        BlockPos below = feet.below();
        // A mob needs the block below to be sturdy on top, and both the feet and head blocks free.
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)
                && free(level, feet) && free(level, feet.above());
    }

    public static boolean free(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // A block is free only with no collision shape and no fluid. Water or lava therefore never
        // counts as standing room.
        return state.getCollisionShape(level, pos).isEmpty() && state.getFluidState().isEmpty();
    }
}
