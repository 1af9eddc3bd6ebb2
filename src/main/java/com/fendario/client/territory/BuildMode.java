package com.fendario.client.territory;

import com.fendario.core.schematic.LitematicReader;
import com.fendario.core.schematic.Schematic;
import com.fendario.network.TerritoryPayloads;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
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
            tell(Component.translatable("message.fendario.build.unreadable", TerritoryScreen.templateName(msg.id().toString())));
        }
    }

    public static void onPlaceResult(TerritoryPayloads.PlaceResult msg) {
        tell(Component.translatable(msg.placed() ? "message.fendario.build.placed" : "message.fendario.build.refused"));
        if (msg.placed()) {
            clear();
        }
    }

    @Nullable
    public static Schematic preview() {
        return preview;
    }

    @Nullable
    public static ResourceLocation template() {
        return template;
    }

    public static void clear() {
        preview = null;
        template = null;
    }

    private static void tell(Component message) {
        var player = Minecraft.getInstance().player;
        if (player != null) {
            player.displayClientMessage(message, true);
        }
    }
}
