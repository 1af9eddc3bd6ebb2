package com.fendario.common.territory;

import com.fendario.common.BlockPlacer;
import com.fendario.common.job.BuildJob;
import com.fendario.common.job.BuildJobManager;
import com.fendario.network.TerritoryPayloads;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Fetching and resolving a queued job's problem steps.
 */
public final class JobProblems {

    /**
     * Most rows sent at once; the true total of problem steps is sent alongside.
     */
    static final int MAX_ROWS = 200;

    private JobProblems() {
    }

    /**
     * Send the rows for a queued job, after re-checking its needs-player steps.
     */
    public static void send(ServerPlayer player, Territory territory, @Nullable UUID jobId) {
        BuildJob job = queued(player, territory, jobId);
        if (job == null) {
            return;
        }
        ServerLevel level = player.server.getLevel(job.dimension());
        if (level == null) {
            return;
        }
        // Needs-player steps are rechecked before the rows are built, so the list reflects the
        // world as it is now.
        job.recheckNeedsPlayer(level);
        PacketDistributor.sendToPlayer(player,
                details(level, territory, job, player.blockPosition()));
    }

    /**
     * The rows for a queued job, nearest to {@code near} first.
     */
    public static TerritoryPayloads.JobProblems details(ServerLevel level, Territory territory, BuildJob job,
                                                        BlockPos near) {
        List<Integer> steps = new ArrayList<>();
        for (int i = 0; i < job.size(); i++) {
            if (job.status(i) == BuildJob.NEEDS_PLAYER) {
                steps.add(i);
            }
        }

        // The whole list is sorted before it is cut to MAX_ROWS, so the rows sent are the nearest
        // ones. steps.size() still carries the full count.
        steps.sort(Comparator.comparingDouble(i -> job.pos(i).distSqr(near)));

        List<TerritoryPayloads.ProblemRow> rows = new ArrayList<>();
        for (int i : steps.subList(0, Math.min(MAX_ROWS, steps.size()))) {
            BlockPos pos = job.pos(i);
            //the target of a clear step is air
            BlockState target = job.isClearStep(i) ? Blocks.AIR.defaultBlockState() : job.target(i);
            rows.add(new TerritoryPayloads.ProblemRow(pos, target, current(level, pos, target), job.problem(i)));
        }

        // An empty string stands in for a missing template id.
        return new TerritoryPayloads.JobProblems(territory.id(), job.id(), job.schematicName(),
                job.templateId() == null ? "" : job.templateId(), job.dimension().location(),
                steps.size(), rows);
    }

    /**
     * What is really at a step's position right now: the first part of the target's footprint
     * that cannot be replaced, otherwise the block at the position. Air if the position is not
     * loaded.
     */
    private static BlockState current(ServerLevel level, BlockPos pos, BlockState target) {
        // Unloaded positions report air, so building the rows never reads block state there.
        if (!level.isLoaded(pos)) {
            return Blocks.AIR.defaultBlockState();
        }
        // For a target with several parts, an obstruction on any part is reported, not only the
        // block at the step's own position.
        for (BlockPlacer.Part part : BlockPlacer.partsOf(pos, target)) {
            BlockState there = level.getBlockState(part.pos());
            if (!there.canBeReplaced()) {
                return there;
            }
        }
        return level.getBlockState(pos);
    }

    /**
     * Retry or skip a queued job's needs-player steps - the handler of both menu actions.
     *
     * <p>Does nothing for a job that is not in the territory's queue.
     */
    public static void resolve(ServerPlayer player, Territory territory, @Nullable UUID jobId, boolean skip) {
        BuildJob job = queued(player, territory, jobId);
        if (job == null) {
            return;
        }
        int n = skip ? job.skipNeedsPlayer() : job.retryNeedsPlayer();
        // Nothing is reported when no step changed.
        if (n == 0) {
            return;
        }
        player.displayClientMessage(Component.translatable(skip
                        ? "message.fendario.territory.problems_skipped"
                        : "message.fendario.territory.problems_retried", n),
                true);
        // The territory queue is refreshed only for a skip, not for a retry.
        if (skip) {
            TerritoryTicker.updateQueue(player.server, territory);
        }
    }

    @Nullable
    private static BuildJob queued(ServerPlayer player, Territory territory, @Nullable UUID jobId) {
        // A job must be in this territory's queue. A job that is loaded but not queued here is
        // ignored.
        if (jobId == null || !territory.jobQueue().contains(jobId)) {
            return null;
        }
        return BuildJobManager.loaded(player.server, jobId).orElse(null);
    }
}
