package com.fendario.client.territory;

import com.fendario.network.TerritoryPayloads.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

/** What the client knows of the player's territories, as last sent by the server. */
public final class ClientTerritories {

    private static List<TerritoryEntry> territories = List.of();
    private static List<ResourceLocation> templates = List.of();

    private ClientTerritories() {}

    public static void set(TerritoryList list) { territories = list.territories(); }

    public static void setTemplates(TemplateList list) { templates = list.templates(); }

    public static void onReport(TerritoryReport msg) {
        Minecraft mc = Minecraft.getInstance();
        // an open report screen of the same territory is refreshed in place
        if (msg.open() || mc.screen instanceof TerritoryScreen open && open.territory().equals(msg.territory())) {
            mc.setScreen(new TerritoryScreen(msg));
        }
    }
}
