package com.fendario.client.territory;

import com.fendario.network.TerritoryPayloads;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/** What the client knows of the player's territories, as last sent by the server. */
public final class ClientTerritories {

    private static List<TerritoryPayloads.TerritoryEntry> territories = List.of();
    private static List<ResourceLocation> templates = List.of();
    @Nullable
    private static TerritoryPayloads.TerritoryReport report;

    private ClientTerritories() {}

    public static void set(TerritoryPayloads.TerritoryList list) {
        territories = List.copyOf(list.territories());
    }

    public static void setTemplates(TerritoryPayloads.TemplateList list) {
        templates = List.copyOf(list.templates());
    }

    public static void onReport(TerritoryPayloads.TerritoryReport msg) {
        report = msg;
        Minecraft mc = Minecraft.getInstance();
        // an open report screen of the same territory is refreshed in place
        if (msg.open() || mc.screen instanceof TerritoryScreen open && open.territory().equals(msg.territory())) {
            mc.setScreen(new TerritoryScreen(msg));
        }
    }

    public static List<TerritoryPayloads.TerritoryEntry> territories() {
        return territories;
    }

    public static List<ResourceLocation> templates() {
        return templates;
    }

    @Nullable
    public static TerritoryPayloads.TerritoryReport report() {
        return report;
    }
}
