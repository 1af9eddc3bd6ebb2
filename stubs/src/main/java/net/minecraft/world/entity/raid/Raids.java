// Stand-in for Minecraft's Raids (stubs/).
package net.minecraft.world.entity.raid;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public class Raids {
    private final List<Raid> raids = new ArrayList<>();

    public Raid createOrExtendRaid(ServerPlayer player, BlockPos pos) {
        var raid = getNearbyRaid(pos, 9216);
        if (raid == null) raids.add(raid = new Raid(raids.size() + 1, pos));
        return raid;
    }

    public Raid getNearbyRaid(BlockPos pos, int distSqr) {
        // Returns the first raid in range; Minecraft returns the nearest.
        return raids.stream().filter(r -> !r.isOver() && r.getCenter().distSqr(pos) < distSqr).findFirst().orElse(null);
    }
}
