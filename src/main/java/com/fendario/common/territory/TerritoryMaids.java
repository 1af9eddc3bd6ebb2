/*
 * Lists a territory's maids: the owner's living maids inside a box around its flag, searched only
 * in the territory's own dimension.
 */
package com.fendario.common.territory;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

/** The maids of a territory. */
public final class TerritoryMaids {
    /** The owner's living maids inside the territory. */
    public static List<EntityMaid> of(ServerLevel level, Territory territory) {
        int r = territory.radius(), x = territory.flagPos().getX(), z = territory.flagPos().getZ();
        // Another dimension gives an empty list; the box spans flag ± r on x and z (+1 covers the
        // far block) and heights -64 to 320.
        return !level.dimension().equals(territory.dimension()) ? List.of()
                : level.getEntitiesOfClass(EntityMaid.class, new AABB(x - r, -64, z - r, x + r + 1, 320, z + r + 1),
                        m -> m.isAlive() && territory.isOwnedBy(m.getOwnerUUID()));
    }
}
