package com.fendario.common.territory;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Assigning maids to the workplaces of buildings. */
public final class WorkplaceActions {

    private WorkplaceActions() {
    }

    /**
     * Puts the player's maid to work in a building of the player's territory, if the building is
     * a workplace with room. A maid works in one building at a time.
     */
    public static boolean assign(ServerPlayer player, Territory territory, EntityMaid maid, UUID buildingId) {
        if (!territory.isOwnedBy(player.getUUID()) || !player.getUUID().equals(maid.getOwnerUUID())) {
            return false;
        }
        RegisteredBuilding building = territory.building(buildingId);
        TemplateDef def = building == null ? null : TemplateRegistry.get(building.templateId());
        if (def == null || def.workplace().isEmpty()) {
            return false;
        }
        if (building.assignedMaids().contains(maid.getUUID())) {
            return true;
        }
        if (building.assignedMaids().size() >= def.workplace().get().maids()) {
            return false;
        }
        for (RegisteredBuilding other : territory.buildings()) {
            other.assignedMaids().remove(maid.getUUID());
        }
        building.assignedMaids().add(maid.getUUID());
        TerritoryManager.data(player.server).setDirty();
        return true;
    }
}
