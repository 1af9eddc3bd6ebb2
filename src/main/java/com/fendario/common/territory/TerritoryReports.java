package com.fendario.common.territory;

import com.fendario.common.job.BuildJobManager;
import com.fendario.network.Payloads;
import com.fendario.network.TerritoryPayloads.*;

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
        if (!(event.getEntity() instanceof ServerPlayer sp)) return;
        // nothing of an earlier session stays on the client's HUD
        PacketDistributor.sendToPlayer(sp, new Payloads.ClearSettings());
        sendLists(sp);
    }

    /** The player's territories and every known template: on login and when a territory's level changes. */
    public static void sendLists(ServerPlayer sp) {
        var mine = TerritoryManager.data(sp.server).ownedBy(sp.getUUID()).stream()
                .map(t -> new TerritoryEntry(t.id(), t.dimension().location(), t.flagPos(), t.level())).toList();
        PacketDistributor.sendToPlayer(sp, new TerritoryList(mine),
                new TemplateList(TemplateRegistry.all().stream().map(e -> e.def().id()).toList()));
    }

    public static void onRequest(ServerPlayer sp, UUID territoryId, boolean open) {
        Territory t = TerritoryManager.data(sp.server).get(territoryId);
        // only the owner is told; anyone else learns nothing about it
        if (t == null || !t.isOwnedBy(sp.getUUID())) {
            sp.displayClientMessage(Component.translatable("message.fendario.territory.not_yours"), true);
            return;
        }
        var buildings = t.buildings().stream().map(b -> new BuildingRow(b.templateId(), b.isWorking(), b.integrity()))
                .toList();
        var jobs = t.jobQueue().stream().flatMap(id -> BuildJobManager.loaded(sp.server, id).stream())
                .map(j -> new JobRow(j.id(), j.schematicName(), j.templateId() == null ? "" : j.templateId(), j.done(),
                        j.size(), j.needsPlayer())).toList();
        PacketDistributor.sendToPlayer(sp, new TerritoryReport(t.id(), t.level(), buildings, jobs, open));
    }
}
