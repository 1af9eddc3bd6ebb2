package com.fendario.common.maid;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds a walk route to a spot from which a maid can reach a block: a breadth-first search
 * over standing spots, one block at a time, stepping up or down by one.
 */
public final class ReachPlanner {

    /** Most standing spots looked at in one search. */
    private static final int MAX_NODES = 4096;
    /** Half the size of the box searched around the goal. */
    private static final int MARGIN = 32;
    private static final int[][] MOVES = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};
    private static final int[] STEPS = {0, 1, -1};

    private ReachPlanner() {
    }

    /**
     * Waypoints from the first step to a standing spot within {@code within} of the goal's
     * centre; empty when the maid already stands within, null when none was found (the maid's
     * position is then added to {@code noWayFrom}).
     */
    @Nullable
    public static List<BlockPos> planWalk(ServerLevel level, EntityMaid maid, BlockPos goal, double within,
                                         Set<BlockPos> noWayFrom) {
        BlockPos start = maid.blockPosition();
        double reach = within * within;
        if (start.distSqr(goal) <= reach) {
            return List.of();
        }
        // A box around the goal, large enough to hold the start.
        int box = Math.max(MARGIN, far(start, goal));
        Map<BlockPos, BlockPos> from = new HashMap<>();
        from.put(start, start);
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty() && from.size() < MAX_NODES) {
            BlockPos cur = queue.poll();
            for (int[] m : MOVES) {
                for (int dy : STEPS) {
                    BlockPos next = cur.offset(m[0], dy, m[1]);
                    if (far(next, goal) > box || from.containsKey(next) || !canStand(level, next)) {
                        continue;
                    }
                    // Stepping up needs head room above the current spot, stepping down above the next.
                    if (dy == 1 && !free(level, cur.above(2)) || dy == -1 && !free(level, next.above(2))) {
                        continue;
                    }
                    from.put(next, cur);
                    if (next.distSqr(goal) <= reach) {
                        return path(from, start, next);
                    }
                    queue.add(next);
                }
            }
        }
        noWayFrom.add(start);
        return null;
    }

    private static int far(BlockPos a, BlockPos b) {
        return Math.max(Math.abs(a.getX() - b.getX()),
                Math.max(Math.abs(a.getY() - b.getY()), Math.abs(a.getZ() - b.getZ())));
    }

    private static List<BlockPos> path(Map<BlockPos, BlockPos> from, BlockPos start, BlockPos end) {
        List<BlockPos> out = new ArrayList<>();
        for (BlockPos p = end; !p.equals(start); p = from.get(p)) {
            out.add(p);
        }
        Collections.reverse(out);
        return out;
    }

    /** A sturdy top below, and free feet and head: the rule of ServiceBuildings.standSpot. */
    static boolean canStand(ServerLevel level, BlockPos feet) {
        BlockPos below = feet.below();
        return level.getBlockState(below).isFaceSturdy(level, below, Direction.UP)
                && free(level, feet) && free(level, feet.above());
    }

    private static boolean free(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.getCollisionShape(level, pos).isEmpty() && state.getFluidState().isEmpty();
    }
}
