/*
 * Every fifth server tick, gives one turn of work to each unassigned maid in an active territory
 * whose job is unfinished and in the same dimension. In a turn, steps already standing in the
 * world are marked done first. The maid then walks toward the lowest, nearest pending step through
 * her Walk and places it once in reach, using one item from her inventory or a material container.
 * Walks persist only for maids handled in the current pass, and any job change marks job data
 * dirty and sends the owner a status.
 */
package com.fendario.common.maid;

import com.fendario.common.*;
import com.fendario.common.job.*;
import com.fendario.common.territory.*;
import com.fendario.network.Payloads;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.*;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Builder maids walk within reach of the lowest, nearest pending step of their job and place it. */
@EventBusSubscriber(modid = "fendario")
public final class BuilderWork {
    /** How far a maid places blocks. */
    static final double REACH = 4;
    /**
     * Passed to the route follower as walking speed.
     */
    private static final float SPEED = 1;

    /**
     * Per-maid walking state: the route being followed and the step position it leads to.
     */
    private static final class Walk {
        final RouteFollower route = new RouteFollower();
        BlockPos goal;
    }

    /**
     * Keyed by maid UUID, kept across ticks and pruned at the end of every pass.
     */
    private static final Map<UUID, Walk> WALKS = new HashMap<>();

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        var server = event.getServer();
        // Acts on ticks divisible by 5, so at 20 ticks per second each maid gets four turns a
        // second.
        if (server.getTickCount() % 5 != 0) return;
        var seen = new HashSet<UUID>();
        for (Territory t : TerritoryManager.data(server).all()) {
            var level = server.getLevel(t.dimension());
            if (!t.isActive() || level == null) continue;
            for (EntityMaid maid : builders(level, t)) {
                UUID id = BuilderMaidData.jobOf(maid);
                var job = id == null ? null : BuildJobManager.loaded(server, id).orElse(null);
                // Maids skipped here never reach seen, so their walk is dropped at the end of the
                // pass.
                if (job == null || job.isFinished() || !job.dimension().equals(level.dimension())) continue;
                seen.add(maid.getUUID());
                // A maid's first working turn creates her walk.
                if (work(level, t, maid, job, WALKS.computeIfAbsent(maid.getUUID(), k -> new Walk()))) {
                    BuildJobManager.data(server).setDirty();
                    sendStatus(server, job);
                }
            }
        }
        // Drops walks of maids not handled this pass, such as ones whose job finished or who were
        // assigned to a building.
        WALKS.keySet().retainAll(seen);
    }

    /** Sends the job's owner, when online, the job's status for the HUD. */
    public static void sendStatus(MinecraftServer server, BuildJob job) {
        // Null when the owner is offline, and then nothing is sent.
        var owner = server.getPlayerList().getPlayer(job.owner());
        if (owner != null) PacketDistributor.sendToPlayer(owner, new Payloads.JobStatus(job.id(),
                job.schematicName(), job.done(), job.size(), job.needsPlayer(), job.isFinished()));
    }

    /** The territory's maids that no building has assigned. */
    public static List<EntityMaid> builders(ServerLevel level, Territory territory) {
        Set<UUID> assigned = new HashSet<>();
        // Maids assigned to any building of this territory are left out.
        territory.buildings().forEach(b -> assigned.addAll(b.assignedMaids()));
        return TerritoryMaids.of(level, territory).stream().filter(m -> !assigned.contains(m.getUUID())).toList();
    }

    /** One turn of the maid; true if the job changed. */
    private static boolean work(ServerLevel level, Territory territory, EntityMaid maid, BuildJob job, Walk walk) {
        boolean changed = false;
        int i = next(job, maid.blockPosition());
        // Steps in place are done without spending the turn.
        for (int n = 0; n < 64 && i >= 0 && job.isPlaced(level, i); n++, i = next(job, maid.blockPosition())) {
            job.setStatus(i, BuildJob.DONE);
            changed = true;
        }
        // i < 0 means no pending step is left. After 64 in-place steps in one turn, i can still
        // point to a placed step; the turn then ends and the rest are marked on later turns.
        if (i < 0 || job.isPlaced(level, i)) return changed;
        BlockPos pos = job.pos(i);
        BuildJob.Problem blocked = job.blockedBy(level, i);
        // The squared distance is compared with REACH squared, 16 for a reach of 4. An UNBREAKABLE
        // obstruction skips walking and falls through to be reported to the player.
        if (blocked != BuildJob.Problem.UNBREAKABLE && maid.blockPosition().distSqr(pos) > REACH * REACH) {
            // A new goal discards the old route, so planning starts from where the maid now
            // stands.
            if (!pos.equals(walk.goal)) {
                walk.route.reset();
                walk.goal = pos;
            }
            if (!walk.route.planned()) {
                // No route, or a goal parked as such.
                if (!walk.route.plan(level, maid, pos, REACH, SPEED)) {
                    // A failed plan hands the step to the player as unreachable and counts as a
                    // change.
                    job.markNeedsPlayer(i, BuildJob.Problem.UNREACHABLE);
                    return true;
                }
            } else if (!walk.route.advance(maid, SPEED)
                    && !maid.getBrain().hasMemoryValue(MemoryModuleType.WALK_TARGET)) {
                // Stopped short: plan again next turn.
                walk.route.reset();
            }
            // A walking turn reports a change only if in-place steps were marked.
            return changed;
        }
        // In reach: any route in progress is dropped.
        walk.route.reset();
        // Any other obstruction, found once the maid is in reach, goes to the player.
        if (blocked != null) {
            job.markNeedsPlayer(i, blocked);
            return true;
        }
        // Without material she waits: no problem for the player.
        Item item = job.target(i).getBlock().asItem();
        var sources = new ArrayList<>(job.materialSources());
        sources.addAll(territory.materialSources());
        // AIR targets need no item. Otherwise her own inventory is tried first, then the job's and
        // the territory's containers merged through distinct. noneMatch stops at the first
        // container that gives the item, so exactly one item is taken.
        if (item != Items.AIR && !MaterialContainers.takeOne(maid.getAvailableInv(false), item) && MaterialContainers
                .distinct(level, sources).values().stream().noneMatch(h -> MaterialContainers.takeOne(h, item)))
            return changed;
        BlockPlacer.place(level, pos, job.target(i));
        job.setStatus(i, BuildJob.DONE);
        return true;
    }

    /** The lowest, nearest pending step, or -1. */
    private static int next(BuildJob job, BlockPos at) {
        // Pending steps are ordered by Y first, then by squared distance from at. For example, a
        // step at y=64 ten blocks away comes before one at y=65 right beside the maid, so lower
        // layers finish first.
        return IntStream.range(0, job.size()).filter(i -> job.status(i) == BuildJob.PENDING).boxed()
                .min(Comparator.comparingInt((Integer i) -> job.pos(i).getY())
                        .thenComparingDouble(i -> job.pos(i).distSqr(at))).orElse(-1);
    }
}
