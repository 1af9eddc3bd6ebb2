package com.fendario.common.territory;

import com.fendario.common.job.BuildJob;
import com.fendario.common.job.BuildJobManager;
import com.fendario.network.TerritoryPayloads;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Tells a territory's owner about its buildings and queued jobs. */
@EventBusSubscriber(modid = "fendario")
public final class TerritoryReports {

    private TerritoryReports() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer sp) {
            sendList(sp);
        }
    }

    /** The player's territories and every known template. */
    public static void sendList(ServerPlayer sp) {
        List<TerritoryPayloads.TerritoryEntry> mine = new ArrayList<>();
        for (Territory t : TerritoryManager.data(sp.server).ownedBy(sp.getUUID())) {
            mine.add(new TerritoryPayloads.TerritoryEntry(t.id(), t.dimension().location(), t.flagPos(), t.level()));
        }
        PacketDistributor.sendToPlayer(sp, new TerritoryPayloads.TerritoryList(mine),
                new TerritoryPayloads.TemplateList(TemplateRegistry.all().stream().map(e -> e.def().id()).toList()));
    }

    public static void onRequest(ServerPlayer sp, UUID territoryId, boolean open) {
        Territory t = TerritoryManager.data(sp.server).get(territoryId);
        // only the owner is told; anyone else learns nothing about it
        if (t == null || !t.isOwnedBy(sp.getUUID())) {
            sp.displayClientMessage(Component.translatable("message.fendario.territory.not_yours"), true);
            return;
        }
        List<TerritoryPayloads.BuildingRow> buildings = new ArrayList<>();
        for (RegisteredBuilding b : t.buildings()) {
            buildings.add(new TerritoryPayloads.BuildingRow(b.id(), b.templateId(), b.isWorking(), b.integrity()));
        }
        List<TerritoryPayloads.JobRow> jobs = new ArrayList<>();
        for (UUID id : t.jobQueue()) {
            BuildJob job = BuildJobManager.loaded(sp.server, id).orElse(null);
            if (job == null) {
                continue;
            }
            int needsPlayer = 0;
            for (int i = 0; i < job.size(); i++) {
                if (job.status(i) == 2) {
                    needsPlayer++;
                }
            }
            jobs.add(new TerritoryPayloads.JobRow(job.id(), job.schematicName(),
                    job.templateId() == null ? "" : job.templateId(), job.done(), job.total(), needsPlayer));
        }
        PacketDistributor.sendToPlayer(sp, new TerritoryPayloads.TerritoryReport(t.id(), t.level(), buildings, jobs, open));
    }
}
