package com.fendario.common.territory;

import com.fendario.common.job.BuildJob;

import net.minecraft.server.MinecraftServer;

/** How much of a building stands: the share of its template's blocks in the world. */
public final class BuildingIntegrity {
    /** A building whose template or level is gone keeps its value. */
    public static void checkNow(MinecraftServer server, Territory territory, RegisteredBuilding building) {
        var level = server.getLevel(territory.dimension());
        var entry = TemplateRegistry.entry(building.templateId());
        if (level == null || entry == null) return;
        var blocks = BuildJob.layout(entry.schematic(), building.rotation());
        long present = blocks.entrySet().stream()
                .filter(e -> level.getBlockState(building.min().offset(e.getKey())).is(e.getValue().getBlock())).count();
        float integrity = blocks.isEmpty() ? 1 : present / (float) blocks.size();
        if (integrity != building.integrity()) {
            building.setIntegrity(integrity);
            TerritoryManager.data(server).setDirty();
        }
    }
}
