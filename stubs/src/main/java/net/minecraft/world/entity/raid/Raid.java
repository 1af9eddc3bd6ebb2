// Stand-in for Minecraft's Raid (stubs/): none start in the stand-in.
package net.minecraft.world.entity.raid;

public abstract class Raid {
    public abstract int getId();
    public abstract net.minecraft.core.BlockPos getCenter();
    public abstract boolean isOver();
}
