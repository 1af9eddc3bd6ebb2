package com.fendario.client;

import com.fendario.client.territory.BuildMode;
import com.fendario.client.territory.ProblemHighlights;
import com.fendario.client.ui.HudCard;
import com.fendario.common.wand.WandActions;
import com.fendario.network.Payloads;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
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

    /** Largest piece of an upload, in bytes. */
    private static final int CHUNK = 30000;
    /** Most missing items listed on the material card. */
    private static final int MAX_ITEMS = 12;

    @Nullable
    private static Payloads.JobStatus status;
    @Nullable
    private static Payloads.MaterialReport report;

    private ClientPayloadHandler() {}

    /** Sends {@code <game dir>/schematics/<name>.litematic} to the server in pieces. */
    public static void onRequestUpload(Payloads.RequestUpload msg) {
        String name = msg.name();
        File file = new File(new File(Minecraft.getInstance().gameDirectory, "schematics"), name + ".litematic");
        byte[] bytes;
        try {
            if (!WandActions.validName(name) || !file.isFile()) {
                throw new java.io.FileNotFoundException(file.toString());
            }
            bytes = Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            tell(Component.translatable("message.fendario.upload.missing", name));
            return;
        }
        int total = Math.max(1, (bytes.length + CHUNK - 1) / CHUNK);
        for (int i = 0; i < total; i++) {
            PacketDistributor.sendToServer(new Payloads.UploadChunk(name, i, total,
                    Arrays.copyOfRange(bytes, i * CHUNK, Math.min(bytes.length, (i + 1) * CHUNK))));
        }
    }

    public static void onJobStatus(Payloads.JobStatus msg) {
        status = msg;
    }

    /** An opened report is shown; a later one only refreshes a report already on screen. */
    public static void onMaterialReport(Payloads.MaterialReport msg) {
        if (msg.open() || report != null) {
            report = msg;
        }
    }

    public static void onClearSettings(Payloads.ClearSettings msg) {
        status = null;
        report = null;
        BuildMode.clear();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        GuiGraphics g = event.getGuiGraphics();
        int y = 4;
        if (status != null) {
            HudCard card = new HudCard(mc.font)
                    .text(Component.translatable("hud.fendario.job.title", status.name()), 0xFFF5C563)
                    .bar(status.total() == 0 ? 1 : (double) status.done() / status.total(),
                            status.done() + "/" + status.total(), 0xFF6BCB77);
            if (status.needsPlayer() > 0) {
                card.wrapped(Component.translatable("hud.fendario.job.needs_player", status.needsPlayer()), 0xFFF5C563);
            }
            if (status.finished()) {
                card.text(Component.translatable("hud.fendario.job.finished"), 0xFF6BCB77);
            }
            card.render(g, 4, y, 0xFF56739F);
            y += card.height() + 4;
        }
        if (report != null) {
            HudCard card = new HudCard(mc.font)
                    .text(Component.translatable("hud.fendario.materials.title", report.name()), 0xFFF5C563);
            List<HudCard.Count> missing = new ArrayList<>();
            for (Payloads.MaterialRow row : report.rows()) {
                if (row.needed() > row.have() && missing.size() < MAX_ITEMS) {
                    missing.add(new HudCard.Count(BuiltInRegistries.ITEM.get(row.item()), row.needed() - row.have()));
                }
            }
            if (missing.isEmpty()) {
                card.text(Component.translatable("hud.fendario.materials.complete"), 0xFF6BCB77);
            } else {
                card.items(Component.translatable("hud.fendario.materials.missing"), 0xFFFF8A80, missing);
            }
            card.render(g, 4, y, 0xFF56739F);
            y += card.height() + 4;
        }
        // the nearest of the problem spots marked from the job problems screen
        List<BlockPos> marked = ProblemHighlights.active();
        if (!marked.isEmpty()) {
            BlockPos at = mc.player.blockPosition();
            BlockPos near = marked.stream().min(Comparator.comparingDouble(p -> p.distSqr(at))).orElseThrow();
            new HudCard(mc.font)
                    .text(Component.translatable("hud.fendario.problems.marked", marked.size()), 0xFFF5C563)
                    .text(Component.translatable("hud.fendario.problems.nearest", near.getX(), near.getY(), near.getZ(),
                            (int) Math.sqrt(near.distSqr(at))), 0xFFEAF1FB)
                    .render(g, 4, y, 0xFFF5C563);
        }
    }

    static void tell(Component message) {
        var player = Minecraft.getInstance().player;
        if (player != null) {
            player.displayClientMessage(message, false);
        }
    }
}
