/*
 * Assigns a maid to a building's workplace. The player must own both the territory and the maid,
 * and the building's template must have a workplace with a free slot.
 */
package com.fendario.common.territory;

import com.fendario.common.maid.BuilderMaidData;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Maids assigned to the workplaces of buildings. */
public final class WorkplaceActions {
    /** A maid works in one building at a time. */
    public static boolean assign(ServerPlayer player, Territory territory, EntityMaid maid, UUID buildingId) {
        UUID id = maid.getUUID();
        RegisteredBuilding building = territory.building(buildingId);
        TemplateDef def = building == null ? null : TemplateRegistry.get(building.templateId());
        if (!territory.isOwnedBy(player.getUUID()) || !player.getUUID().equals(maid.getOwnerUUID())
                || def == null || def.workplace().isEmpty()) return false;
        // An existing assignment counts as success and takes no extra slot.
        if (building.assignedMaids().contains(id)) return true;
        if (building.assignedMaids().size() >= def.workplace().get().maids()) return false;
        // Removing the maid from every building first keeps it in one workplace only.
        territory.buildings().forEach(b -> b.assignedMaids().remove(id));
        building.assignedMaids().add(id);
        // a workplace maid no longer builds
        BuilderMaidData.setJob(maid, null);
        TerritoryManager.data(player.server).setDirty();
        return true;
    }
}
