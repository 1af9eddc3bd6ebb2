package com.fendario.common.capture;

import com.fendario.common.wand.WandActions;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.LitematicWriter;
import com.fendario.core.schematic.Schematic;
import com.fendario.network.Payloads;

import java.util.Arrays;
import java.util.List;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

/** Captures a box of the world into a .litematic file that is downloaded to the client. */
public final class CaptureActions {

    /** Largest piece of a download, in bytes. */
    static final int CHUNK = 30000;
    /** Data version of Minecraft 1.21.1. */
    static final int DATA_VERSION = 3955;

    private CaptureActions() {}

    public static void onRequest(ServerPlayer sp, Payloads.CaptureRequest msg) {
        if (!WandActions.validName(msg.name())) {
            sp.displayClientMessage(Component.translatable("message.fendario.wand.bad_name", msg.name()), false);
            return;
        }
        QuillActions.Box box = msg.from().isPresent() && msg.to().isPresent()
                ? QuillActions.Box.of(msg.from().get(), msg.to().get()) : QuillActions.box(sp);
        if (box == null) {
            sp.displayClientMessage(Component.translatable("message.fendario.capture.no_box"), true);
            return;
        }
        int max = QuillActions.MAX_SIDE;
        if (box.sizeX() > max || box.sizeY() > max || box.sizeZ() > max) {
            sp.displayClientMessage(Component.translatable("message.fendario.capture.too_big", max), true);
            return;
        }
        byte[] bytes;
        try {
            bytes = LitematicWriter.write(capture(sp.serverLevel(), box, msg.name()));
        } catch (Exception e) {
            sp.displayClientMessage(Component.translatable("message.fendario.capture.failed", msg.name()), false);
            return;
        }
        int total = Math.max(1, (bytes.length + CHUNK - 1) / CHUNK);
        for (int i = 0; i < total; i++) {
            PacketDistributor.sendToPlayer(sp, new Payloads.DownloadChunk(msg.name(), i, total,
                    Arrays.copyOfRange(bytes, i * CHUNK, Math.min(bytes.length, (i + 1) * CHUNK))));
        }
    }

    /** The blocks of the box as one region at the schematic's origin. */
    static Schematic capture(ServerLevel level, QuillActions.Box box, String name) {
        var region = new LitematicWriter.RegionBuilder(name, IntPos.ZERO, new IntPos(box.sizeX(), box.sizeY(), box.sizeZ()));
        for (int y = 0; y < box.sizeY(); y++)
            for (int z = 0; z < box.sizeZ(); z++)
                for (int x = 0; x < box.sizeX(); x++) {
                    BlockState state = level.getBlockState(box.min().offset(x, y, z));
                    if (!state.isAir()) {
                        region.set(x, y, z, BlockStateParser.serialize(state));
                    }
                }
        return LitematicWriter.schematic(name, DATA_VERSION, List.of(region.build()));
    }
}
