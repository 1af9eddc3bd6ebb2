package com.fendario.common.maid;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.fendario.common.BlockPlacer;
import com.fendario.common.MaterialContainers;
import com.fendario.common.job.BuildJob;
import com.fendario.common.job.BuildJobManager;
import com.fendario.common.territory.RegisteredBuilding;
import com.fendario.common.territory.Territory;
import com.fendario.common.territory.TerritoryMaids;
import com.fendario.common.territory.TerritoryManager;
import com.fendario.network.Payloads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Builder maids at work: each takes the lowest, nearest pending step of her job, walks within
 * reach and places it from her inventory or the material containers.
 */
@EventBusSubscriber(modid = "fendario")
public final class BuilderWork {

    /** A maid places blocks within this many blocks of her position. */
    static final double REACH = 4;
    private static final int INTERVAL = 5;
    private static final float SPEED = 1.0f;

    /** A builder's route and the step it leads to. */
    private static final class Walk {
        final RouteFollower route = new RouteFollower();
        @Nullable BlockPos goal;
    }

    private static final Map<UUID, Walk> WALKS = new HashMap<>();

    private BuilderWork() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server.getTickCount() % INTERVAL != 0) {
            return;
        }
        Set<UUID> seen = new HashSet<>();
        for (Territory t : TerritoryManager.data(server).all()) {
            ServerLevel level = server.getLevel(t.dimension());
            if (!t.isActive() || level == null) {
                continue;
            }
            for (EntityMaid maid : builders(level, t)) {
                UUID id = BuilderMaidData.jobOf(maid);
                BuildJob job = id == null ? null : BuildJobManager.loaded(server, id).orElse(null);
                if (job == null || job.isFinished() || !job.dimension().equals(level.dimension())) {
                    continue;
                }
                seen.add(maid.getUUID());
                work(level, t, maid, job, WALKS.computeIfAbsent(maid.getUUID(), k -> new Walk()));
            }
        }
        WALKS.keySet().retainAll(seen);
    }

    /** The territory's maids that no building lists as assigned. */
    public static List<EntityMaid> builders(ServerLevel level, Territory territory) {
        Set<UUID> assigned = new HashSet<>();
        for (RegisteredBuilding b : territory.buildings()) {
            assigned.addAll(b.assignedMaids());
        }
        List<EntityMaid> out = new ArrayList<>();
        for (EntityMaid maid : TerritoryMaids.of(level, territory)) {
            if (!assigned.contains(maid.getUUID())) {
                out.add(maid);
            }
        }
        return out;
    }

    private static void work(ServerLevel level, Territory territory, EntityMaid maid, BuildJob job, Walk walk) {
        boolean changed = false;
        int i = next(job, maid.blockPosition());
        // Steps already in place are marked done without spending the turn (a few per turn).
        for (int n = 0; n < 64 && i >= 0 && job.isPlaced(level, i); n++) {
            job.setStatus(i, BuildJob.DONE);
            changed = true;
            i = next(job, maid.blockPosition());
        }
        if (i >= 0 && !job.isPlaced(level, i)) {
            changed |= step(level, territory, maid, job, walk, i);
        }
        if (changed) {
            report(level.getServer(), job);
        }
    }

    /** One turn on a step; true if the job changed. */
    private static boolean step(ServerLevel level, Territory territory, EntityMaid maid, BuildJob job, Walk walk,
                                int i) {
        BlockPos pos = job.pos(i);
        BuildJob.Problem blocked = job.blockedBy(level, i);
        if (blocked == BuildJob.Problem.UNBREAKABLE) {
            job.markNeedsPlayer(i, blocked);
            return true;
        }
        if (!pos.equals(walk.goal)) {
            walk.route.reset();
            walk.goal = pos;
        }
        // The planner's measure: block position to block position.
        if (maid.blockPosition().distSqr(pos) > REACH * REACH) {
            if (!walk.route.planned()) {
                // Out of reach, a failed plan means no route (or a goal parked as such).
                if (!walk.route.plan(level, maid, pos, REACH, SPEED)) {
                    job.markNeedsPlayer(i, BuildJob.Problem.UNREACHABLE);
                    return true;
                }
            } else if (!walk.route.advance(maid, SPEED)
                    && !maid.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET)) {
                // Stopped short of the goal: plan again next turn.
                walk.route.reset();
            }
            return false;
        }
        walk.route.reset();
        if (blocked != null) {
            job.markNeedsPlayer(i, blocked);
            return true;
        }
        // Without material the maid waits; that is no problem for the player.
        if (!take(level, territory, maid, job, job.target(i))) {
            return false;
        }
        // A replaceable block there (grass, water) is overwritten.
        BlockPlacer.place(level, pos, job.target(i));
        job.setStatus(i, BuildJob.DONE);
        return true;
    }

    /** The pending step on the lowest layer nearest to the maid, or -1. */
    private static int next(BuildJob job, BlockPos at) {
        int best = -1;
        double bestDist = 0;
        for (int i = 0; i < job.size(); i++) {
            if (job.status(i) != BuildJob.PENDING) {
                continue;
            }
            BlockPos p = job.pos(i);
            double d = p.distSqr(at);
            if (best < 0 || p.getY() < job.pos(best).getY() || p.getY() == job.pos(best).getY() && d < bestDist) {
                best = i;
                bestDist = d;
            }
        }
        return best;
    }

    /** Takes one item of the target from the maid, else from the containers. */
    private static boolean take(ServerLevel level, Territory territory, EntityMaid maid, BuildJob job,
                                BlockState target) {
        Item item = target.getBlock().asItem();
        if (item == Items.AIR || MaterialContainers.takeOne(maid.getAvailableInv(false), item)) {
            return true;
        }
        List<BlockPos> sources = new ArrayList<>(job.materialSources());
        sources.addAll(territory.materialSources());
        for (IItemHandler handler : MaterialContainers.distinct(level, sources).values()) {
            if (MaterialContainers.takeOne(handler, item)) {
                return true;
            }
        }
        return false;
    }

    private static void report(MinecraftServer server, BuildJob job) {
        BuildJobManager.data(server).setDirty();
        ServerPlayer owner = server.getPlayerList().getPlayer(job.owner());
        if (owner != null) {
            PacketDistributor.sendToPlayer(owner, new Payloads.JobStatus(job.id(), job.schematicName(),
                    job.done(), job.total(), job.needsPlayer(), job.isFinished()));
        }
    }
}
