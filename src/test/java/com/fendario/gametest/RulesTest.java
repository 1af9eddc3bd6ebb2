/*
 * Checks territory rules on a game-test server: that territory and shop data survive a
 * save-and-reload, that a watchtower announces a raid once, where a building's stand spot falls,
 * that a bad travel cost item still lets travel happen, what the shop counts as missing, and how
 * the HUD card sizes itself. The helpers make a cleared player, convert helper-relative positions
 * to absolute ones, place instant service buildings on the diagonal and tick the server. restart
 * saves the data storage and then calls dropLoaded, so the data read after it comes back from what
 * was saved.
 */
package com.fendario.gametest;

import static com.fendario.gametest.ServiceGameTests.*;
import static com.fendario.gametest.TerritoryGameTests.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fendario.*;
import com.fendario.common.maid.BuilderMaidData;
import com.fendario.common.territory.*;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;

/** Rules: saved data, raid reports, stand spots, travel cost, the shop's shortfall. */
class RulesTest {
    final net.minecraft.server.MinecraftServer s = GameTestServer.boot();
    final GameTestHelper h = new GameTestHelper(s.overworld(), new BlockPos(300000, 64, 0));

    /**
     * Clears the helper's area and anything owned by the player's UUID before the test, so
     * leftovers of an earlier run cannot count.
     */
    ServerPlayer p(String n) {
        clearNear(h);
        var p = player(h, n);
        clearOwnedBy(s, p.getUUID());
        return p;
    }

    static BlockPos r(int x, int y, int z) { return new BlockPos(x, y, z); }

    BlockPos a(int x, int y, int z) { return h.absolutePos(r(x, y, z)); }

    /**
     * Places an instant service building at (at, 2, at); different at values keep two buildings of
     * one test apart.
     */
    RegisteredBuilding sv(ServerPlayer o, Territory t, String k, String b, int at) {
        return instantBuilding(h, o, t, serviceTemplate(k, b, false), r(at, 2, at));
    }

    void restart() {
        var d = s.overworld().getDataStorage();
        d.save();
        d.dropLoaded();
    }

    void run(int n) { for (int i = 0; i < n; i++) s.tick(); }

    @Test
    void dataSurvivesRestart() {
        var o = p("rt_save");
        var t = flagTerritory(h, o);
        var b = instantBuilding(h, o, t, shopTemplate("rt_shop"), r(4, 2, 4));
        var m = spawnMaid(h, o, r(6, 3, 7));
        assertTrue(WorkplaceActions.assign(o, t, m, b.id()));
        o.getInventory().add(new ItemStack(Items.EMERALD, 2));
        // Restarts come between each change, so the purchase, the event time and the level each go
        // through a save and reload.
        restart();
        buy(o, b, Items.OAK_PLANKS, 1);
        restart();
        var d = TerritoryManager.data(s);
        d.get(t.id()).building(b.id()).setNextEvent(77);
        TerritoryManager.setLevel(s, d.get(t.id()), 3);
        restart();
        t = TerritoryManager.data(s).get(t.id());
        b = t.building(b.id());
        // 16 is one bought bundle of planks recorded for today; 77 comes back as a long.
        assertEquals(List.of(3, 77L, 16), List.of(t.level(), b.nextEvent(),
                b.soldOn(ShopActions.day(h.getLevel()), "minecraft:oak_planks")));
    }

    @Test
    void watchtowerTellsRaidOnce() {
        var o = p("rt_tower");
        var c = sv(o, flagTerritory(h, o), "rt_tw", "watchtower", 2).center();
        var rs = h.getLevel().getRaids();
        var r = rs.createOrExtendRaid(o, c);
        run(130);
        // After 130 ticks the owner has one message; the second raid, whose owner entity is
        // discarded, gives neither the old player nor the new player with the same name another
        // message.
        assertEquals(1, o.messages.size());
        r.stop();
        o.discard();
        r = rs.createOrExtendRaid(o, c);
        run(50);
        var o2 = player(h, "rt_tower");
        run(90);
        r.stop();
        assertEquals(List.of(1, 0), List.of(o.messages.size(), o2.messages.size()));
    }

    @Test
    void standSpotLowAndNear() {
        clearNear(h);
        // A 5x5 plank layer at y 4 above single planks at (0,1,0) and (3,1,3); the expected spot
        // is on top of (3,1,3), nearer the middle of the 0 to 4 bounds than (0,1,0).
        for (int i = 0; i < 25; i++) h.setBlock(r(i % 5, 4, i / 5), Blocks.OAK_PLANKS);
        for (int i : new int[] {0, 3}) h.setBlock(r(i, 1, i), Blocks.OAK_PLANKS);
        var b = new RegisteredBuilding(UUID.randomUUID(), FendaRio.id("rt"), a(0, 1, 0), a(4, 7, 4), Rotation.NONE);
        assertEquals(a(3, 2, 3), ServiceBuildings.standSpot(h.getLevel(), b, b.center()));
    }

    @Test
    void badCostItemMakesTravelFree() {
        var o = p("rt_travel");
        var t = flagTerritory(h, o);
        var x = sv(o, t, "rt_pa", "trading_post", 5);
        var y = sv(o, t, "rt_pb", "trading_post", 10);
        var c = FendaRioConfig.TRAVEL_COST_ITEM;
        var v = c.get();
        try {
            // An unparsable id must still let travel land inside y; finally restores the value and
            // owned data even on failure.
            c.set("Not an id!");
            assertTrue(y.contains(TravelActions.travel(o, x.id(), y.id())));
        } finally {
            c.set(v);
            clearOwnedBy(s, o.getUUID());
        }
    }

    @Test
    void shopMissingAndFirstShelf() {
        assertEquals(1, ShopCatalog.offer(Items.OAK_LOG).requiredLevel());
        var o = p("rt_miss");
        var t = flagTerritory(h, o);
        var j = placeTemplate(h, o, t, testTemplate("rt_hut", 1, 1, "rt_hut", "production"), r(10, 2, 8));
        h.setBlock(r(2, 2, 2), Blocks.CHEST);
        t.addMaterialSource(a(2, 2, 2));
        h.getLevel().getCapability(Capabilities.ItemHandler.BLOCK, a(2, 2, 2), null)
                .insertItem(0, new ItemStack(Items.OAK_PLANKS, 4), false);
        var m = spawnMaid(h, o, r(4, 2, 4));
        BuilderMaidData.setJob(m, j.id());
        var inv = m.getAvailableInv(false);
        inv.insertItem(0, new ItemStack(Items.OAK_PLANKS, 2), false);
        inv.insertItem(1, new ItemStack(Items.OAK_LOG, 1), false);
        // The chest's 4 planks and the maid's 2 planks and 1 log count as on hand; the map gives
        // what is still short per item.
        assertEquals(Map.of(Items.OAK_PLANKS, 3, Items.OAK_LOG, 1), ShopActions.missing(h.getLevel(), t));
    }

    @Test
    void hudCardSizesToRowsAndKeycaps() {
        var f = net.minecraft.client.Minecraft.getInstance().font;
        var cap = net.minecraft.network.chat.Component.literal("Shift");
        var card = new com.fendario.client.ui.HudCard(f);
        assertEquals(160, card.width());
        assertEquals(9, card.height());
        card.keys(List.of(new com.fendario.client.ui.HudCard.Key(List.of(cap, cap, cap, cap, cap), cap)));
        int w = com.fendario.client.ui.Ui.keycap(new net.minecraft.client.gui.GuiGraphics(), f, cap, 0, 0);
        assertEquals(w, com.fendario.client.ui.Ui.keycapWidth(f, cap));
        // Five keycaps each with 2 px of gap, 1 px more, the label's width and 10 px of padding;
        // rows raise the height from 9 to 22.
        assertEquals(5 * (w + 2) + 1 + f.width(cap) + 10, card.width());
        assertEquals(22, card.height());
    }
}
