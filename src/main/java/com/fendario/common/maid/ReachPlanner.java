package com.fendario.common.maid;

import static com.fendario.common.territory.ServiceBuildings.*;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;

/** Walk routes within reach of a block: breadth-first over standing spots, stepping up or down one. */
public final class ReachPlanner {
    /** Most spots searched; least half size of the box searched around the goal. */
    private static final int MAX_NODES = 4096, MARGIN = 32;
    private static final int[][] MOVES = {{1, 0}, {-1, 0}, {0, 1}, {0, -1}};

    /** Empty if already within, null (start put in noWayFrom) if there is no way. */
    @Nullable
    public static List<BlockPos> planWalk(ServerLevel level, EntityMaid maid, BlockPos goal, double within,
                                          Set<BlockPos> noWayFrom) {
        BlockPos start = maid.blockPosition();
        double reach = within * within;
        if (start.distSqr(goal) <= reach) return List.of();
        // Large enough to hold the start.
        int box = Math.max(MARGIN, far(start, goal));
        var from = new HashMap<>(Map.of(start, start));
        var queue = new ArrayDeque<>(List.of(start));
        while (!queue.isEmpty() && from.size() < MAX_NODES) {
            var cur = queue.poll();
            for (int[] m : MOVES)
                for (int dy : new int[] {0, 1, -1}) {
                    BlockPos next = cur.offset(m[0], dy, m[1]);
                    // Stepping up needs head room above this spot, stepping down above the next.
                    if (far(next, goal) > box || from.containsKey(next) || !canStand(level, next)
                            || dy == 1 && !free(level, cur.above(2)) || dy == -1 && !free(level, next.above(2)))
                        continue;
                    from.put(next, cur);
                    if (next.distSqr(goal) <= reach) {
                        List<BlockPos> out = new ArrayList<>();
                        for (BlockPos p = next; !p.equals(start); p = from.get(p)) out.add(0, p);
                        return out;
                    }
                    queue.add(next);
                }
        }
        noWayFrom.add(start);
        return null;
    }

    private static int far(BlockPos a, BlockPos b) {
        return Math.max(Math.abs(a.getX() - b.getX()),
                Math.max(Math.abs(a.getY() - b.getY()), Math.abs(a.getZ() - b.getZ())));
    }
}
