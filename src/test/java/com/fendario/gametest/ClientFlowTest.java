/*
 * Plays whole client flows on a booted game-test server: a client joins as a test player, screens
 * open through right-clicks on service blocks or through packets, buttons are clicked at screen
 * coordinates and the rendered text is checked. run wraps each scenario, clearing the area and
 * anything the player owns before and after, claiming the flag territory and making the client
 * leave even when an assertion fails. All tests share the helper h and its origin, so each depends
 * on that clearing.
 */
package com.fendario.gametest;

import static com.fendario.gametest.TerritoryGameTests.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fendario.client.territory.*;
import com.fendario.common.job.BuildJob;
import com.fendario.common.territory.*;
import com.fendario.network.*;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.core.*;
import net.minecraft.gametest.framework.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** The player's flows through the client: shop, travel, territory report and job problems, HUD. */
class ClientFlowTest {
    static final Minecraft mc = Minecraft.getInstance();
    static final GameTestHelper h = new GameTestHelper(GameTestServer.boot().overworld(), new BlockPos(100000, 64, 0));

    interface Body { void run(ServerPlayer p, Territory t); }

    /**
     * The finally block runs mc.leave and the second clear even if flagTerritory or the body
     * throws, so a failed test leaves no connected client or owned territory for the next one.
     */
    static void run(String name, Body b) {
        clearNear(h);
        var p = player(h, name);
        var s = h.getLevel().getServer();
        clearOwnedBy(s, p.getUUID());
        try {
            var t = flagTerritory(h, p);
            mc.joinAs(p);
            b.run(p, t);
        } finally {
            mc.leave();
            clearOwnedBy(s, p.getUUID());
        }
    }

    /**
     * Stands the player at the bottom centre of rel, then right-clicks the centre of block from
     * above; both positions are relative to h.
     */
    static boolean use(ServerPlayer p, BlockPos rel, BlockPos block) {
        var v = Vec3.atBottomCenterOf(h.absolutePos(rel));
        p.moveTo(v.x, v.y, v.z);
        var pos = h.absolutePos(block);
        return ServiceGameTests.rightClick(p, pos, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    /**
     * The rendered frame's drawn lines joined with newlines, so tests can search the screen's text
     * with contains.
     */
    static String frame() { return String.join("\n", mc.renderFrame(0, 0).drawn); }

    @Test
    void shop() {
        run("cf_shop", (p, t) -> {
            TerritoryManager.setLevel(h.getLevel().getServer(), t, 2);
            var r = new BlockPos(4, 2, 4);
            var b = instantBuilding(h, p, t, ServiceGameTests.shopTemplate("cf_shop"), r);
            assertTrue(WorkplaceActions.assign(p, t, spawnMaid(h, p, r.offset(2, 1, 3)), b.id()));
            p.getInventory().add(new ItemStack(Items.EMERALD, 4));
            // One emerald stack, 34 barrier stacks and one plank stack fill all 36 main slots, so
            // a bought bundle can only merge into the 60 planks.
            for (int i = 0; i < 34; i++) p.getInventory().add(new ItemStack(Items.BARRIER, 64));
            p.getInventory().add(new ItemStack(Items.OAK_PLANKS, 60));
            placeTemplate(h, p, t, testTemplate("cf_order", 1, 5, "cf_order", "x"), new BlockPos(10, 2, 8));
            assertTrue(use(p, r.offset(2, 1, 1), r.offset(4, 1, 4)));
            var s = assertInstanceOf(ShopScreen.class, mc.screen);
            // The remaining-stock text after one bundle of 16 planks; it must be absent before the
            // click and present after.
            var left = " - " + (ShopCatalog.offer(Items.OAK_PLANKS).dailyLimit() - 16) + " left";
            assertFalse(frame().contains(left));
            assertTrue(mc.click(100, 90, 0));
            assertSame(s, mc.screen);
            assertTrue(frame().contains(left));
            // The bundle of 16 planks: 4 fill the stack to 64 and the other 12 drop as an item
            // entity, checked two lines on, while emeralds fall from 4 to 2.
            assertEquals(64, p.getInventory().countItem(Items.OAK_PLANKS));
            assertEquals(2, p.getInventory().countItem(Items.EMERALD));
            assertEquals(12, h.getLevel().getEntitiesOfClass(ItemEntity.class, h.getBounds()).getFirst().getItem().getCount());
            assertTrue(mc.click(240, 44, 0) && frame().contains("white_wool"));
            // Buying the missing order spends the last two emeralds.
            assertTrue(mc.click(430, 44, 0) && mc.click(160, 250, 0));
            assertEquals(0, p.getInventory().countItem(Items.EMERALD));
        });
    }

    @Test
    void travel() {
        run("cf_travel", (p, t) -> {
            var a = new BlockPos(1, 2, 1);
            instantBuilding(h, p, t, ServiceGameTests.serviceTemplate("cf_post_a", "trading_post", true), a);
            var b = instantBuilding(h, p, t, ServiceGameTests.serviceTemplate("cf_post_b", "trading_post", true),
                    new BlockPos(9, 2, 7));
            p.getInventory().add(new ItemStack(Items.EMERALD, 2));
            assertTrue(use(p, a.offset(2, 1, 2), a.offset(4, 1, 4)));
            assertInstanceOf(TravelScreen.class, mc.screen);
            // Exactly one cost item line means the menu lists one destination, the other post.
            assertEquals(1, mc.renderFrame(0, 0).drawn.stream().filter(l -> l.startsWith("item minecraft:cart")).count());
            assertTrue(mc.click(100, 55, 0));
            // Travel lands the player inside post b and takes one of the two emeralds.
            assertTrue(b.contains(p.blockPosition()), p.blockPosition() + "");
            assertEquals(1, p.getInventory().countItem(Items.EMERALD));
        });
    }

    @Test
    void reportProblemsAndHud() {
        run("cf_report", (p, t) -> {
            instantBuilding(h, p, t, testTemplate("cf_hut", 1, 5, "cf_hut", "x"), new BlockPos(2, 2, 2));
            var j = placeTemplate(h, p, t, testTemplate("cf_job", 1, 5, "cf_job", "x"), new BlockPos(10, 2, 8));
            PacketDistributor.sendToServer(new TerritoryPayloads.RequestTerritoryReport(t.id(), true));
            assertInstanceOf(TerritoryScreen.class, mc.screen);
            var f = frame();
            assertTrue(f.contains("test/cf_hut") && f.contains("test/cf_job"), f);
            assertTrue(mc.click(375, 115, 0));
            assertInstanceOf(JobProblemsScreen.class, mc.screen);
            // Marks every step unreachable so JOB_SKIP, sent next, skips them all and finishes the
            // job; the HUD then reads 11/11 and Finished.
            for (int i = 0; i < j.size(); i++) j.markNeedsPlayer(i, BuildJob.Problem.UNREACHABLE);
            PacketDistributor.sendToServer(new TerritoryPayloads.TerritoryAction(t.id(), TerritoryPayloads.Action.JOB_SKIP,
                    Optional.of(j.id()), Optional.empty()));
            f = frame();
            assertTrue(f.contains("Building: cf_job") && f.contains("\"11/11\"") && f.contains("Finished"), f);
        });
    }
}
