package com.fendario.common.territory;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.List;

import net.minecraft.server.level.ServerLevel;

/** The maids that belong to a territory. */
public final class TerritoryMaids {

    private TerritoryMaids() {
    }

    /** The owner's living maids inside the territory, if the level is the territory's. */
    public static List<EntityMaid> of(ServerLevel level, Territory territory) {
        if (!level.dimension().equals(territory.dimension())) {
            return List.of();
        }
        return level.getEntitiesOfClass(EntityMaid.class, territory.bounds(),
                maid -> maid.isAlive() && territory.isOwnedBy(maid.getOwnerUUID()));
    }
}
