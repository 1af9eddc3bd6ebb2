// Stand-in for Minecraft's WalkTarget (stubs/): the block a mob walks to, how fast, and how close is enough.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class WalkTarget {
    private final BlockPos target;
    private final float speedModifier;
    private final int closeEnoughDist;

    public WalkTarget(BlockPos target, float speedModifier, int closeEnoughDist) {
        this.target = target; this.speedModifier = speedModifier; this.closeEnoughDist = closeEnoughDist;
    }
    public WalkTarget(Vec3 pos, float speedModifier, int closeEnoughDist) { this(BlockPos.containing(pos.x, pos.y, pos.z), speedModifier, closeEnoughDist); }

    public BlockPos getTarget() { return target; }
    public float getSpeedModifier() { return speedModifier; }
    public int getCloseEnoughDist() { return closeEnoughDist; }
}
