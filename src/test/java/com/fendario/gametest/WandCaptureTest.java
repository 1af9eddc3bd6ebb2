/*
 * Game test of the schematic round trip. A two-block build is captured to the client's folder.
 * Selecting it makes the server hold a byte-identical copy, which it then rotates and reports on.
 * A lone upload chunk is refused without writing a file, and a capture after moving 40 blocks
 * yields one block. Client and server folders share one temp directory, and the client session and
 * property are reset in finally.
 */
package com.fendario.gametest;

import static org.junit.jupiter.api.Assertions.*;

import com.fendario.common.wand.*;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.*;
import com.fendario.network.Payloads.*;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.*;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Quill capture downloaded to the client, then selected on a server that lacks it: uploaded, read, adjusted. */
class WandCaptureTest {
    @Test
    void captureUploadSelect() throws Exception {
        var mc = Minecraft.getInstance();
        var h = new GameTestHelper(GameTestServer.boot().overworld(), new BlockPos(400000, 64, 0));
        var p = TerritoryGameTests.player(h, "wc_player");
        Path dir = Files.createTempDirectory("wc");
        // The client stub reads its directory property only once, when its singleton is created,
        // so the field is assigned directly.
        mc.gameDirectory = dir.resolve("client").toFile();
        System.setProperty("fendario.serverDir", dir.resolve("server").toString());
        h.setBlock(new BlockPos(8, 1, 8), Blocks.OAK_PLANKS);
        h.setBlock(new BlockPos(9, 2, 8), Blocks.STONECUTTER);
        mc.joinAs(p);
        try {
            PacketDistributor.sendToServer(new QuillAdjust(true, 1));
            PacketDistributor.sendToServer(new CaptureRequest("cap"));
            byte[] file = Files.readAllBytes(dir.resolve("client/schematics/cap.litematic"));
            var blocks = LitematicReader.read(file).blocks();
            // Both placed blocks, the planks and the stonecutter, must be in the capture; on
            // failure the supplier prints the whole list.
            assertEquals(2, blocks.size(), blocks::toString);
            assertTrue(blocks.stream().anyMatch(b -> b.state().startsWith("minecraft:stonecutter")), blocks::toString);

            PacketDistributor.sendToServer(new SelectSchematic("cap"));
            // The server's copy must match the client file byte for byte.
            assertArrayEquals(file, Files.readAllBytes(dir.resolve("server/schematics/cap.litematic")));
            assertEquals(blocks, WandActions.selection(p).schematic().blocks());
            PacketDistributor.sendToServer(new AdjustPlacement(Adjustment.ROTATE_CW));
            assertEquals(Rotation.CLOCKWISE_90, WandActions.selection(p).rotation());
            PacketDistributor.sendToServer(new RequestMaterialReport(Optional.empty(), true));
            // renderFrame posts the HUD event because a player is joined, and the stub GuiGraphics
            // logs each draw as a string, so joining them allows a substring check.
            var drawn = String.join("\n", mc.renderFrame(0, 0).drawn);
            assertTrue(drawn.contains("Materials: cap"), drawn);

            Files.delete(dir.resolve("server/schematics/cap.litematic"));
            PacketDistributor.sendToServer(new SelectSchematic("cap2"));
            // A single chunk holding the whole file goes straight to UploadManager; the refusal
            // message and the absent server file show that nothing is saved from it.
            UploadManager.receive(p, new UploadChunk("cap2", 1, 2, file));
            assertEquals("Upload of cap2 refused: a piece is missing or out of order", p.messages.getLast().getString());
            assertFalse(Files.exists(dir.resolve("server/schematics/cap2.litematic")));

            h.setBlock(new BlockPos(48, 1, 8), Blocks.STONECUTTER);
            // The player is shifted by the same 40 blocks as the new stonecutter.
            p.moveTo(p.position().x + 40, p.position().y, p.position().z);
            PacketDistributor.sendToServer(new QuillAdjust(true, 1));
            PacketDistributor.sendToServer(new QuillAdjust(true, 1));
            PacketDistributor.sendToServer(new CaptureRequest("cap3"));
            blocks = LitematicReader.read(Files.readAllBytes(dir.resolve("client/schematics/cap3.litematic"))).blocks();
            assertEquals(List.of(new IntPos(2, 2, 2)), blocks.stream().map(Schematic.Block::pos).toList());
        } finally {
            mc.leave();
            // Cleared so the property does not leak into later tests.
            System.clearProperty("fendario.serverDir");
        }
    }
}
