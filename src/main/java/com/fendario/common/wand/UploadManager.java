package com.fendario.common.wand;

import com.fendario.core.schematic.LitematicReader;
import com.fendario.core.schematic.Schematic;
import com.fendario.network.Payloads;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Puts a schematic uploaded in pieces back together and stores it in the server's schematics folder. */
public final class UploadManager {

    /** Largest file accepted, in bytes. */
    private static final int MAX_BYTES = 8 << 20;

    private record Upload(String name, int total, List<byte[]> parts) {}

    private static final Map<UUID, Upload> UPLOADS = new HashMap<>();

    private UploadManager() {}

    public static void receive(ServerPlayer sp, Payloads.UploadChunk msg) {
        UUID id = sp.getUUID();
        // only a file the server asked this player for is accepted
        if (!msg.name().equals(WandActions.awaiting(sp))) {
            sp.displayClientMessage(Component.translatable("message.fendario.upload.unexpected", msg.name()), false);
            return;
        }
        Upload up = msg.index() == 0 ? new Upload(msg.name(), msg.total(), new ArrayList<>()) : UPLOADS.get(id);
        // pieces come in order: a missing or repeated piece drops the whole upload
        if (up == null || !up.name().equals(msg.name()) || msg.total() != up.total()
                || msg.index() != up.parts().size() || msg.index() >= msg.total()
                || size(up) + msg.bytes().length > MAX_BYTES) {
            UPLOADS.remove(id);
            sp.displayClientMessage(Component.translatable("message.fendario.upload.refused", msg.name()), false);
            return;
        }
        up.parts().add(msg.bytes());
        UPLOADS.put(id, up);
        if (up.parts().size() < up.total()) {
            return;
        }
        UPLOADS.remove(id);
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        up.parts().forEach(all::writeBytes);
        Path file = WandActions.schematicFile(sp.server, up.name());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, all.toByteArray());
            Schematic schematic = LitematicReader.read(Files.readAllBytes(file));
            WandActions.select(sp, up.name(), schematic);
        } catch (Exception e) {
            // a file that does not read back is not kept
            try {
                Files.deleteIfExists(file);
            } catch (Exception ignored) {
            }
            sp.displayClientMessage(Component.translatable("message.fendario.wand.unreadable", up.name()), false);
        }
    }

    private static int size(Upload up) {
        return up.parts().stream().mapToInt(b -> b.length).sum();
    }
}
