/*
 * Holds the decoded preview of the template being placed. A structure payload replaces it, and an
 * unreadable one clears it and warns on the action bar. The preview is cleared only when the
 * server reports a successful placement.
 */
package com.fendario.client.territory;

import com.fendario.client.ClientPayloadHandler;
import com.fendario.core.schematic.*;
import com.fendario.network.TerritoryPayloads;

import javax.annotation.Nullable;

/** The template being placed: its structure, kept as a preview until the server accepts it. */
public final class BuildMode {

    @Nullable
    private static Schematic preview;

    private BuildMode() {}

    public static void onStructure(TerritoryPayloads.TemplateStructure msg) {
        try {
            // Any exception from the reader counts as unreadable.
            preview = LitematicReader.read(msg.litematic());
        } catch (Exception e) {
            clear();
            ClientPayloadHandler.tell("build.unreadable", true, TerritoryScreen.templateName(msg.id().toString()));
        }
    }

    public static void onPlaceResult(TerritoryPayloads.PlaceResult msg) {
        ClientPayloadHandler.tell(msg.placed() ? "build.placed" : "build.refused", true);
        // A refused placement keeps the preview.
        if (msg.placed()) clear();
    }

    public static void clear() {
        preview = null;
    }
}
