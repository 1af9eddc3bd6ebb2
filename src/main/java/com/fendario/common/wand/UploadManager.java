package com.fendario.common.wand;

import com.fendario.network.Payloads;

import java.io.ByteArrayOutputStream;
import java.nio.file.*;
import java.util.*;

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
        String name = msg.name();
        // only a file the server asked this player for is accepted
        if (!name.equals(WandActions.AWAITING.get(id))) {
            sp.displayClientMessage(Component.translatable("message.fendario.upload.unexpected", name), false);
            return;
        }
        Upload up = msg.index() == 0 ? new Upload(name, msg.total(), new ArrayList<>()) : UPLOADS.get(id);
        // pieces come in order: a missing or repeated piece drops the whole upload
        if (up == null || !up.name().equals(name) || msg.total() != up.total() || msg.index() != up.parts().size()
                || msg.index() >= msg.total() || size(up) + msg.bytes().length > MAX_BYTES) {
            UPLOADS.remove(id);
            sp.displayClientMessage(Component.translatable("message.fendario.upload.refused", name), false);
            return;
        }
        up.parts().add(msg.bytes());
        UPLOADS.put(id, up);
        if (up.parts().size() < up.total()) return;
        UPLOADS.remove(id);
        var all = new ByteArrayOutputStream();
        up.parts().forEach(all::writeBytes);
        Path file = WandActions.schematicFile(sp.server, name);
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, all.toByteArray());
            // a file that does not read back is not kept
            if (!WandActions.read(sp, name, file)) Files.delete(file);
        } catch (Exception e) {
            WandActions.tell(sp, "unreadable", false, name);
        }
    }

    private static int size(Upload up) { return up.parts().stream().mapToInt(b -> b.length).sum(); }
}
