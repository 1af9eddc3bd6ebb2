/*
 * Answers a capture request by checking the name and reading the player's quill box cell by cell
 * into a single litematic region. The encoded file is sent to that player in indexed pieces, which
 * ClientDownloads joins again. If building or encoding throws, the player gets a chat message and
 * nothing is sent.
 */
package com.fendario.common.capture;

import com.fendario.common.wand.WandActions;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.LitematicWriter;
import com.fendario.network.Payloads;

import java.util.List;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/** Captures a box of the world into a .litematic file that is downloaded to the client. */
public final class CaptureActions {

    private CaptureActions() {}

    public static void onRequest(ServerPlayer sp, Payloads.CaptureRequest msg) {
        String name = msg.name();
        // The client runs the same check on the name before it writes the file.
        if (!WandActions.validName(name)) {
            WandActions.tell(sp, "bad_name", false, name);
            return;
        }
        var box = QuillActions.box(sp);
        if (box == null) {
            // The player has no quill box yet.
            sp.displayClientMessage(Component.translatable("message.fendario.capture.no_box"), true);
            return;
        }
        byte[] bytes;
        try {
            // the blocks of the box as one region at the schematic's origin
            var s = box.size();
            // The region starts at zero and has the box's size, so every position is relative to
            // box.min.
            var region = new LitematicWriter.RegionBuilder(name, IntPos.ZERO, s);
            for (int y = 0; y < s.y(); y++)
                for (int z = 0; z < s.z(); z++)
                    for (int x = 0; x < s.x(); x++) {
                        var state = sp.serverLevel().getBlockState(box.min().offset(x, y, z));
                        // Air cells are left unset. Other states are stored as their block id with
                        // properties, as BlockStateParser writes them.
                        if (!state.isAir()) region.set(x, y, z, BlockStateParser.serialize(state));
                    }
            // data version of Minecraft 1.21.1
            bytes = LitematicWriter.write(LitematicWriter.schematic(name, 3955, List.of(region.build())));
        } catch (Exception e) {
            sp.displayClientMessage(Component.translatable("message.fendario.capture.failed", name), false);
            return;
        }
        // Uses the same chunking as uploads, with each piece carrying its index and the piece
        // count.
        var pieces = Payloads.pieces(bytes);
        for (int i = 0; i < pieces.size(); i++) {
            PacketDistributor.sendToPlayer(sp, new Payloads.DownloadChunk(name, i, pieces.size(), pieces.get(i)));
        }
    }
}
