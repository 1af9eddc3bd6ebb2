// Stand-in for Minecraft's WalkTarget (stubs/).
package net.minecraft.world.entity.ai.memory;

public record WalkTarget(net.minecraft.core.BlockPos target, float speedModifier, int closeEnoughDist) {}
