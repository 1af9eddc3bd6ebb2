/*
 * Rebuilds a schematic that the server sends as ordered pieces. PARTS holds the pieces received so
 * far, keyed by name; an entry lasts from piece 0 until the last piece arrives or a gap drops it.
 * The joined bytes are written to the file that ClientPayloadHandler.schematicFile gives, and the
 * outcome is reported in chat.
 */
package com.fendario.client;

import com.fendario.common.wand.WandActions;
import com.fendario.network.Payloads;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.*;

/** Collects a captured schematic sent in pieces and saves it in the client's schematics folder. */
public final class ClientDownloads {

    /**
     * File name mapped to the pieces received, held in index order.
     */
    private static final Map<String, List<byte[]>> PARTS = new HashMap<>();

    private ClientDownloads() {}

    public static void onChunk(Payloads.DownloadChunk msg) {
        String name = msg.name();
        if (!WandActions.validName(name)) return;
        // Piece 0 always starts over, discarding any unfinished download under the same name.
        if (msg.index() == 0) PARTS.put(name, new ArrayList<>());
        var parts = PARTS.get(name);
        // pieces arrive in order; a gap drops the download
        if (parts == null || parts.size() != msg.index()) {
            PARTS.remove(name);
            ClientPayloadHandler.tell("capture.broken", false, name);
            return;
        }
        parts.add(msg.bytes());
        // The total comes from the current piece, so with a total of 3 the file is written after
        // the third add.
        if (parts.size() < msg.total()) return;
        PARTS.remove(name);
        var all = new ByteArrayOutputStream();
        parts.forEach(all::writeBytes);
        var file = ClientPayloadHandler.schematicFile(name).toPath();
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, all.toByteArray());
            ClientPayloadHandler.tell("capture.saved", false, name);
        } catch (Exception e) {
            ClientPayloadHandler.tell("capture.failed", false, name);
        }
    }
}
