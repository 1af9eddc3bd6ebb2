/*
 * Registers every network payload the mod exchanges, pairing each payload type and codec with a
 * handler during NeoForge's payload registration event. Client-to-server handlers check that the
 * sender is a ServerPlayer, then pass the decoded message, or fields taken from it, to a
 * server-side action class. Server-to-client handlers pass the message straight to a client-side
 * screen or state holder. All payloads go through one registrar, so they share a single protocol
 * version string.
 */
package com.fendario.network;

import com.fendario.client.ClientDownloads;
import com.fendario.client.ClientPayloadHandler;
import com.fendario.client.territory.BuildMode;
import com.fendario.client.territory.ClientTerritories;
import com.fendario.client.territory.JobProblemsScreen;
import com.fendario.client.territory.ShopScreen;
import com.fendario.client.territory.TravelScreen;
import com.fendario.common.capture.CaptureActions;
import com.fendario.common.capture.QuillActions;
import com.fendario.common.territory.ShopActions;
import com.fendario.common.territory.TemplatePlacement;
import com.fendario.common.territory.TerritoryActions;
import com.fendario.common.territory.TerritoryReports;
import com.fendario.common.territory.TravelActions;
import com.fendario.common.wand.MaterialReports;
import com.fendario.common.wand.UploadManager;
import com.fendario.common.wand.WandActions;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Wires every payload into the network registrar. */
@EventBusSubscriber(modid = "fendario", bus = EventBusSubscriber.Bus.MOD)
public final class ModNetwork {

    /**
     * Not instantiable; the class only exposes its static event listener.
     */
    private ModNetwork() {}

    /**
     * The mod event bus calls this because of the class-level subscriber annotation, and a payload
     * type must be registered here before either side can send it.
     */
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Client and server compare this version string when they connect, so changing it after a
        // codec change turns a mismatched install into a refused connection instead of misread
        // bytes.
        PayloadRegistrar r = event.registrar("1");

        // client -> server
        r.playToServer(Payloads.SelectSchematic.TYPE, Payloads.SelectSchematic.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) WandActions.select(sp, msg); });
        // Only the adjustment value reaches WandActions; the rest of the message is not read here.
        r.playToServer(Payloads.AdjustPlacement.TYPE, Payloads.AdjustPlacement.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) WandActions.adjust(sp, msg.adjustment()); });
        // Each chunk message is handed whole to UploadManager.receive, one call per message.
        r.playToServer(Payloads.UploadChunk.TYPE, Payloads.UploadChunk.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) UploadManager.receive(sp, msg); });
        // The job travels as an Optional, so an absent job reaches MaterialReports.onRequest as
        // null alongside the open flag.
        r.playToServer(Payloads.RequestMaterialReport.TYPE, Payloads.RequestMaterialReport.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) MaterialReports.onRequest(sp, msg.job().orElse(null), msg.open()); });
        // The grow flag and amount go to QuillActions as separate arguments rather than as the
        // message.
        r.playToServer(Payloads.QuillAdjust.TYPE, Payloads.QuillAdjust.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) QuillActions.adjust(sp, msg.grow(), msg.amount()); });
        // A sender that is not a ServerPlayer fails the instanceof test, and the message is
        // dropped with no reply. Every client-to-server handler uses this same guard.
        r.playToServer(Payloads.CaptureRequest.TYPE, Payloads.CaptureRequest.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) CaptureActions.onRequest(sp, msg); });

        // player territories: client -> server
        r.playToServer(TerritoryPayloads.RequestTerritoryReport.TYPE, TerritoryPayloads.RequestTerritoryReport.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) TerritoryReports.onRequest(sp, msg.territory(), msg.open()); });
        r.playToServer(TerritoryPayloads.TerritoryAction.TYPE, TerritoryPayloads.TerritoryAction.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) TerritoryActions.handle(sp, msg); });
        // Only the template id is passed on to TemplatePlacement.sendStructure.
        r.playToServer(TerritoryPayloads.RequestTemplate.TYPE, TerritoryPayloads.RequestTemplate.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) TemplatePlacement.sendStructure(sp, msg.id()); });
        // Unlike the other handlers, this one replies directly. The result of place becomes a
        // boolean, true when it is non-null, and goes back to the same player as PlaceResult,
        // which BuildMode.onPlaceResult receives.
        r.playToServer(TerritoryPayloads.PlaceTemplate.TYPE, TerritoryPayloads.PlaceTemplate.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp)
                    PacketDistributor.sendToPlayer(sp,
                            new TerritoryPayloads.PlaceResult(TemplatePlacement.place(sp, msg) != null)); });
        // Both endpoints are forwarded exactly as decoded, with no checks in this handler.
        r.playToServer(TerritoryPayloads.Travel.TYPE, TerritoryPayloads.Travel.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) TravelActions.travel(sp, msg.from(), msg.to()); });
        r.playToServer(TerritoryPayloads.ShopBuy.TYPE, TerritoryPayloads.ShopBuy.CODEC,
                (msg, ctx) -> { if (ctx.player() instanceof ServerPlayer sp) ShopActions.handle(sp, msg); });

        // player territories: server -> client
        r.playToClient(TerritoryPayloads.ShopMenu.TYPE, TerritoryPayloads.ShopMenu.CODEC,
                (msg, ctx) -> ShopScreen.onMenu(msg));
        // Server-to-client handlers have no sender check and call the client code directly with
        // the decoded message.
        r.playToClient(TerritoryPayloads.JobProblems.TYPE, TerritoryPayloads.JobProblems.CODEC,
                (msg, ctx) -> JobProblemsScreen.open(msg));
        r.playToClient(TerritoryPayloads.TravelMenu.TYPE, TerritoryPayloads.TravelMenu.CODEC,
                (msg, ctx) -> TravelScreen.open(msg));
        // TemplateStructure and PlaceResult both feed BuildMode, the client side of the template
        // request and placement messages registered above.
        r.playToClient(TerritoryPayloads.TemplateStructure.TYPE, TerritoryPayloads.TemplateStructure.CODEC,
                (msg, ctx) -> BuildMode.onStructure(msg));
        r.playToClient(TerritoryPayloads.PlaceResult.TYPE, TerritoryPayloads.PlaceResult.CODEC,
                (msg, ctx) -> BuildMode.onPlaceResult(msg));
        // The territory list, a single report and the template list all update ClientTerritories,
        // through separate methods.
        r.playToClient(TerritoryPayloads.TerritoryList.TYPE, TerritoryPayloads.TerritoryList.CODEC,
                (msg, ctx) -> ClientTerritories.set(msg));
        r.playToClient(TerritoryPayloads.TerritoryReport.TYPE, TerritoryPayloads.TerritoryReport.CODEC,
                (msg, ctx) -> ClientTerritories.onReport(msg));
        r.playToClient(TerritoryPayloads.TemplateList.TYPE, TerritoryPayloads.TemplateList.CODEC,
                (msg, ctx) -> ClientTerritories.setTemplates(msg));

        // server -> client
        r.playToClient(Payloads.RequestUpload.TYPE, Payloads.RequestUpload.CODEC,
                (msg, ctx) -> ClientPayloadHandler.onRequestUpload(msg));
        // JobStatus, ClearSettings and MaterialReport are each routed to their own method on
        // ClientPayloadHandler.
        r.playToClient(Payloads.JobStatus.TYPE, Payloads.JobStatus.CODEC,
                (msg, ctx) -> ClientPayloadHandler.onJobStatus(msg));
        r.playToClient(Payloads.ClearSettings.TYPE, Payloads.ClearSettings.CODEC,
                (msg, ctx) -> ClientPayloadHandler.onClearSettings(msg));
        r.playToClient(Payloads.MaterialReport.TYPE, Payloads.MaterialReport.CODEC,
                (msg, ctx) -> ClientPayloadHandler.onMaterialReport(msg));
        // Download chunks go to ClientDownloads. They are the server-to-client counterpart of the
        // upload chunks that UploadManager receives.
        r.playToClient(Payloads.DownloadChunk.TYPE, Payloads.DownloadChunk.CODEC,
                (msg, ctx) -> ClientDownloads.onChunk(msg));
    }
}
