// Stand-in for Minecraft's Raids (stubs/): the raids of one level.
package net.minecraft.world.entity.raid;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public class Raids {
    private final List<Raid> raids = new ArrayList<>();
    private int nextId = 1;

    public void tick() { raids.removeIf(r -> !r.isActive()); }

    /** Joins the active raid near the position or starts one centred there. */
    @Nullable
    public Raid createOrExtendRaid(ServerPlayer player, BlockPos pos) {
        if (player.isSpectator()) return null;
        Raid raid = getNearbyRaid(pos, 9216);
        if (raid == null) raids.add(raid = new Raid(nextId++, pos));
        return raid;
    }

    @Nullable
    public Raid getNearbyRaid(BlockPos pos, int maxDistSqr) {
        Raid best = null;
        double bestDist = maxDistSqr;
        for (Raid raid : raids) {
            double d = raid.getCenter().distSqr(pos);
            if (raid.isActive() && d < bestDist) { best = raid; bestDist = d; }
        }
        return best;
    }
}
