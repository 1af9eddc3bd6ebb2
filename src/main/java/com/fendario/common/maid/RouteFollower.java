package com.fendario.common.maid;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;

/**
 * Holds a {@link ReachPlanner} route and how far along it the maid is, and feeds its waypoints
 * to the maid's Brain as walk targets.
 */
final class RouteFollower {

    /**
     * How many waypoints ahead each walk target is placed.
     */
    private static final int STEP = 20;

    /**
     * Game ticks - 30 seconds at 20 per second - that a goal the ReachPlanner found unreachable
     * is not planned for again from the positions recorded for it.
     */
    private static final long NO_WAY_TICKS = 600;

    @Nullable private List<BlockPos> route;
    private int index;
    private boolean planned;

    /**
     * The goal the last plan failed to reach, together with the positions recorded by the
     * planner for that failure and the game time until which it stays parked.
     */
    @Nullable private BlockPos noWayGoal;
    private final Set<BlockPos> noWayFrom = new HashSet<>();
    private long noWayUntil;

    /** Forgets the current route. */
    void reset() {
        // Clearing the route also makes current() return null and advance() do nothing, and the
        // next plan() starts over. The parked no-way goal is kept.
        route = null;
        planned = false;
    }

    /**
     * Whether a plan has been attempted since the last reset - successful or not.
     */
    boolean planned() {
        return planned;
    }

    /**
     * Plans a walk route to the goal and sets the first walk target.
     *
     * <p>A goal found unreachable is not planned for again for {@code NO_WAY_TICKS} while the
     * maid stands on one of the positions recorded for it.
     */
    boolean plan(ServerLevel level, EntityMaid maid, BlockPos goal, double within, float speed) {
        planned = true;
        long now = level.getGameTime();

        // The plan is skipped only when all three hold: same goal, still inside the parked time,
        // and the maid standing on a recorded position. Moving off those positions plans again at
        // once.
        if (goal.equals(noWayGoal) && now < noWayUntil && noWayFrom.contains(maid.blockPosition())) {
            route = null;
            return false;
        }

        // The set is handed to the planner to fill, so it must be emptied first. Otherwise
        // positions from an older failure would park the new goal.
        noWayFrom.clear();
        noWayGoal = null;
        route = ReachPlanner.planWalk(level, maid, goal, within, noWayFrom);
        if (route == null) {
            // A copy is kept so that changes to the caller's goal object cannot change the parked
            // goal.
            noWayGoal = goal.immutable();
            noWayUntil = now + NO_WAY_TICKS;
            return false;
        }
        // An empty route is not parked. The next call plans again.
        if (route.isEmpty()) {
            route = null;
            return false;
        }
        index = -1; // next() adds STEP from here
        // The first target lands on waypoint min(size - 1, 19). A 50-point route starts at 19, and
        // a 5-point route starts at its last point, 4.
        next(maid, speed);
        return true;
    }

    /**
     * Move the target forward if the maid has come within two blocks of the current one.
     */
    boolean advance(EntityMaid maid, float speed) {
        // Once the target is the last waypoint, advancing stops. "Within two blocks" is Manhattan
        // distance, so (1, 0, 1) away counts.
        if (route != null && index < route.size() - 1
                && maid.blockPosition().distManhattan(route.get(index)) <= 2) {
            next(maid, speed);
            return true;
        }
        return false;
    }

    /** Current target, for the Brain. Null if there is no route. */
    @Nullable
    WalkTarget current(float speed) {
        return route == null ? null : new WalkTarget(route.get(index), speed, 0);
    }

    private void next(EntityMaid maid, float speed) {
        // The index is clamped so the final waypoint is always reached. With 30 points, index 19
        // goes to 29, not 39.
        index = Math.min(route.size() - 1, index + STEP);
        maid.getBrain().setMemory(MemoryModuleType.WALK_TARGET,
                new WalkTarget(route.get(index), speed, 0));
    }
}
