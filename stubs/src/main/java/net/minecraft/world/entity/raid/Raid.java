// Stand-in for Minecraft's Raid (stubs/): a raid's id and centre; it runs until stopped (no waves).
package net.minecraft.world.entity.raid;

import net.minecraft.core.BlockPos;

public class Raid {
    private final int id;
    private final BlockPos center;
    private boolean active = true;

    public Raid(int id, BlockPos center) { this.id = id; this.center = center; }

    public int getId() { return id; }
    public BlockPos getCenter() { return center; }
    public boolean isActive() { return active; }
    public boolean isOver() { return !active; }
    public void stop() { active = false; }
}
