// Stand-in for Minecraft's Raid (stubs/): a raid is only its id, centre and whether it is over.
package net.minecraft.world.entity.raid;

import net.minecraft.core.BlockPos;

public class Raid {
    private final int id;
    private final BlockPos center;
    private boolean stopped;

    Raid(int id, BlockPos center) { this.id = id; this.center = center; }
    public int getId() { return id; }
    public BlockPos getCenter() { return center; }
    public boolean isOver() { return stopped; }
    public void stop() { stopped = true; }
}
