package com.fendario.client.territory;

import com.fendario.client.ClientPayloadHandler;
import com.fendario.core.schematic.*;
import com.fendario.network.TerritoryPayloads;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/** The template being placed: its structure, kept as a preview until the server accepts it. */
public final class BuildMode {

    @Nullable
    private static ResourceLocation template;
    @Nullable
    private static Schematic preview;

    private BuildMode() {}

    public static void onStructure(TerritoryPayloads.TemplateStructure msg) {
        try {
            preview = LitematicReader.read(msg.litematic());
            template = msg.id();
        } catch (Exception e) {
            clear();
            ClientPayloadHandler.tell("build.unreadable", true, TerritoryScreen.templateName(msg.id().toString()));
        }
    }

    public static void onPlaceResult(TerritoryPayloads.PlaceResult msg) {
        ClientPayloadHandler.tell(msg.placed() ? "build.placed" : "build.refused", true);
        if (msg.placed()) clear();
    }

    @Nullable
    public static Schematic preview() { return preview; }

    @Nullable
    public static ResourceLocation template() { return template; }

    public static void clear() {
        preview = null;
        template = null;
    }
}
