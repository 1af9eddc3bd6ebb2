// Stand-in for Minecraft (stubs/): one running game test: its empty area, its ticks and its outcome.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    final List<GameTestSequence> sequences = new ArrayList<>();
    long tick;
    boolean succeeded;
    String failure, lastWaitError;

    GameTestHelper(ServerLevel level, BlockPos origin) {
        this.level = level;
        this.origin = origin;
    }

    public ServerLevel getLevel() { return level; }

    public long getTick() { return tick; }

    public BlockPos absolutePos(BlockPos rel) { return origin.offset(rel.getX(), rel.getY(), rel.getZ()); }

    public BlockPos relativePos(BlockPos abs) { return abs.offset(-origin.getX(), -origin.getY(), -origin.getZ()); }

    /** The test's area, 16 blocks each way from its origin. */
    public AABB getBounds() {
        return new AABB(origin.getX(), origin.getY(), origin.getZ(), origin.getX() + 16, origin.getY() + 16, origin.getZ() + 16);
    }

    public void setBlock(BlockPos rel, Block block) { setBlock(rel, block.defaultBlockState()); }

    public void setBlock(BlockPos rel, BlockState state) { level.setBlock(absolutePos(rel), state, 3); }

    public BlockState getBlockState(BlockPos rel) { return level.getBlockState(absolutePos(rel)); }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos rel) {
        E e = type.spawn(level, absolutePos(rel), MobSpawnType.STRUCTURE);
        if (e == null) fail("could not spawn " + type + " at " + rel);
        return e;
    }

    public GameTestSequence startSequence() {
        GameTestSequence s = new GameTestSequence(this);
        sequences.add(s);
        return s;
    }

    public void succeed() {
        if (!isDone()) succeeded = true;
    }

    public void fail(String message) { throw new GameTestAssertException(message); }

    boolean isDone() { return succeeded || failure != null; }

    void failWith(Throwable e) {
        if (!isDone()) failure = describe(e);
    }

    static String describe(Throwable e) { return e instanceof GameTestAssertException ? e.getMessage() : e.toString(); }
}
