// Stand-in for Minecraft's DoubleBlockHalf (stubs/).
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf { UPPER, LOWER }
