package com.fendario.client;

import com.fendario.common.wand.WandActions;
import com.fendario.network.Payloads;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** Collects a captured schematic sent in pieces and saves it in the client's schematics folder. */
public final class ClientDownloads {

    private static final Map<String, ByteArrayOutputStream> PARTS = new HashMap<>();
    private static final Map<String, Integer> NEXT = new HashMap<>();

    private ClientDownloads() {}

    public static void onChunk(Payloads.DownloadChunk msg) {
        String name = msg.name();
        if (!WandActions.validName(name)) {
            return;
        }
        if (msg.index() == 0) {
            PARTS.put(name, new ByteArrayOutputStream());
            NEXT.put(name, 0);
        }
        // pieces arrive in order; a gap drops the download
        if (!PARTS.containsKey(name) || NEXT.get(name) != msg.index()) {
            PARTS.remove(name);
            NEXT.remove(name);
            ClientPayloadHandler.tell(Component.translatable("message.fendario.capture.broken", name));
            return;
        }
        PARTS.get(name).writeBytes(msg.bytes());
        NEXT.put(name, msg.index() + 1);
        if (msg.index() + 1 < msg.total()) {
            return;
        }
        byte[] bytes = PARTS.remove(name).toByteArray();
        NEXT.remove(name);
        File file = new File(new File(Minecraft.getInstance().gameDirectory, "schematics"), name + ".litematic");
        try {
            Files.createDirectories(file.toPath().getParent());
            Files.write(file.toPath(), bytes);
            ClientPayloadHandler.tell(Component.translatable("message.fendario.capture.saved", name));
        } catch (Exception e) {
            ClientPayloadHandler.tell(Component.translatable("message.fendario.capture.failed", name));
        }
    }
}
