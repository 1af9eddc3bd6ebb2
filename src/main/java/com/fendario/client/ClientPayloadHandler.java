/*
 * Handles the wand payloads on the client and draws up to three stacked HUD cards every frame.
 * Upload requests read the named schematic and stream it to the server in Payloads.pieces chunks.
 * Job status and material report payloads are kept in static fields that onRenderGui reads each
 * frame, and ClearSettings drops both along with the build preview. Cards are drawn from y 4
 * downward, each placed 4 pixels below the previous card's height.
 */
package com.fendario.client;

import com.fendario.client.territory.*;
import com.fendario.client.ui.HudCard;
import com.fendario.common.wand.WandActions;
import com.fendario.network.Payloads;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/** Client side of the wand: uploads, and the HUD cards (job status, material report, marked problems). */
@EventBusSubscriber(modid = "fendario", value = Dist.CLIENT)
public final class ClientPayloadHandler {

    /** Most missing items listed on the material card. */
    private static final int MAX_ITEMS = 12;

    /**
     * Latest job status; while null, the job card is hidden.
     */
    @Nullable
    private static Payloads.JobStatus status;
    /**
     * Report shown on the material card; while null, the card is hidden.
     */
    @Nullable
    private static Payloads.MaterialReport report;

    private ClientPayloadHandler() {}

    /** The client's {@code schematics/<name>.litematic}. */
    static File schematicFile(String name) {
        // The path is resolved under the game directory. The callers in this document pass the
        // name through WandActions.validName first.
        return new File(Minecraft.getInstance().gameDirectory, "schematics/" + name + ".litematic");
    }

    /** Sends the schematic file to the server in pieces. */
    public static void onRequestUpload(Payloads.RequestUpload msg) {
        String name = msg.name();
        // Stays null both for a rejected name and for a failed read, so both end in the same
        // "upload.missing" message.
        byte[] bytes = null;
        try {
            if (WandActions.validName(name)) bytes = Files.readAllBytes(schematicFile(name).toPath());
        } catch (Exception ignored) {
        }
        if (bytes == null) {
            tell("upload.missing", false, name);
            return;
        }
        // Each piece is sent with its index and the piece count, in index order.
        var pieces = Payloads.pieces(bytes);
        for (int i = 0; i < pieces.size(); i++) {
            PacketDistributor.sendToServer(new Payloads.UploadChunk(name, i, pieces.size(), pieces.get(i)));
        }
    }

    public static void onJobStatus(Payloads.JobStatus msg) { status = msg; }

    /** An opened report is shown; a later one only refreshes a report already on screen. */
    public static void onMaterialReport(Payloads.MaterialReport msg) {
        // A report with open false is ignored while no report is shown. Once a report is shown,
        // any later one replaces it.
        if (msg.open() || report != null) report = msg;
    }

    public static void onClearSettings(Payloads.ClearSettings msg) {
        status = null;
        report = null;
        // Also drops the build preview held by BuildMode.
        BuildMode.clear();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Nothing is drawn until a player exists.
        if (mc.player == null) return;
        var g = event.getGuiGraphics();
        int y = 4;
        if (status != null) {
            // A job with zero steps shows a full bar instead of dividing by zero. For example, 30
            // of 120 done fills a quarter of the bar.
            var card = new HudCard(mc.font).text(hud("job.title", status.name()), 0xFFF5C563)
                    .bar(status.total() == 0 ? 1 : (double) status.done() / status.total(),
                            status.done() + "/" + status.total(), 0xFF6BCB77);
            if (status.needsPlayer() > 0) card.wrapped(hud("job.needs_player", status.needsPlayer()), 0xFFF5C563);
            if (status.finished()) card.text(hud("job.finished"), 0xFF6BCB77);
            card.render(g, 4, y, 0xFF56739F);
            y += card.height() + 4;
        }
        if (report != null) {
            var card = new HudCard(mc.font).text(hud("materials.title", report.name()), 0xFFF5C563);
            // Only rows still short are listed, at most MAX_ITEMS of them; needed 10 with 4 on
            // hand shows 6.
            var missing = report.rows().stream().filter(r -> r.needed() > r.have()).limit(MAX_ITEMS)
                    .map(r -> new HudCard.Count(BuiltInRegistries.ITEM.get(r.item()), r.needed() - r.have())).toList();
            if (missing.isEmpty()) {
                card.text(hud("materials.complete"), 0xFF6BCB77);
            } else {
                card.items(hud("materials.missing"), 0xFFFF8A80, missing);
            }
            card.render(g, 4, y, 0xFF56739F);
            y += card.height() + 4;
        }
        // the nearest of the problem spots marked from the job problems screen
        List<BlockPos> marked = ProblemHighlights.active();
        if (!marked.isEmpty()) {
            BlockPos at = mc.player.blockPosition();
            // Picks the nearest mark by squared distance. The distance shown is its square root
            // cut to whole blocks, so 10.9 shows as 10.
            BlockPos near = Collections.min(marked, Comparator.comparingDouble(p -> p.distSqr(at)));
            new HudCard(mc.font).text(hud("problems.marked", marked.size()), 0xFFF5C563)
                    .text(hud("problems.nearest", near.getX(), near.getY(), near.getZ(), (int) Math.sqrt(near.distSqr(at))),
                            0xFFEAF1FB).render(g, 4, y, 0xFFF5C563);
        }
    }

    private static Component hud(String key, Object... args) {
        // Keys live under hud.fendario.
        return Component.translatable("hud.fendario." + key, args);
    }

    /** Shows {@code message.fendario.<key>} to the player. */
    public static void tell(String key, boolean actionBar, Object... args) {
        var player = Minecraft.getInstance().player;
        // With actionBar true the message shows above the hotbar, otherwise in chat; without a
        // player nothing is shown.
        if (player != null) player.displayClientMessage(Component.translatable("message.fendario." + key, args), actionBar);
    }
}
