// Stand-in for Minecraft's GameTestHelper (stubs/).
package net.minecraft.gametest.framework;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    final List<GameTestSequence> sequences = new ArrayList<>();
    int tick;
    boolean ok;

    public GameTestHelper(ServerLevel level, BlockPos origin) { this.level = level; this.origin = origin; }
    public ServerLevel getLevel() { return level; }
    public BlockPos absolutePos(BlockPos rel) { return origin.offset(rel); }

    /**
     * Always a 16-block cube at the origin; the game sizes it from the test's structure.
     */
    public AABB getBounds() {
        var o = origin;
        return new AABB(o.getX(), o.getY(), o.getZ(), o.getX() + 16, o.getY() + 16, o.getZ() + 16);
    }

    public void setBlock(BlockPos rel, Block block) { level.setBlock(absolutePos(rel), block.defaultBlockState(), 3); }
    public <E extends Entity> E spawn(EntityType<E> type, BlockPos rel) { return type.spawn(level, absolutePos(rel), MobSpawnType.STRUCTURE); }

    public GameTestSequence startSequence() {
        var s = new GameTestSequence(this);
        sequences.add(s);
        return s;
    }

    public void succeed() { ok = true; }
    public void fail(String message) { throw new GameTestAssertException(message); }
}
