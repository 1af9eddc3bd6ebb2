/*
 * Checks build jobs and maid routing on a booted game-test server, each test using its own strip
 * near x 200000. The helpers lay blocks, claim a territory for a newly created player, register a
 * one-layer plank template and spawn maids. build drives placement through a client packet and
 * server ticks, problems drives a job's needs-player bookkeeping by hand, and route checks the
 * waypoints of a planned walk. claim overwrites the shared field p, so each test works with the
 * player of its own most recent claim.
 */
package com.fendario.common.maid;

import static com.fendario.common.job.BuildJob.Problem.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fendario.FendaRio;
import com.fendario.common.BlockPlacer;
import com.fendario.common.territory.*;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.LitematicWriter;
import com.fendario.network.TerritoryPayloads.PlaceTemplate;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.authlib.GameProfile;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

/** Build jobs and routes. */
class BuildJobTest {
    static ServerLevel L = GameTestServer.boot().overworld();
    static BlockPos O = new BlockPos(200000, 64, 0);
    static ServerPlayer p;

    /**
     * Fills the inclusive box from a to b; flag 3 both updates neighbours and sends the change to
     * clients.
     */
    static void set(BlockPos a, BlockPos b, String s) {
        BlockPos.betweenClosed(a, b).forEach(q -> L.setBlock(q, BlockPlacer.state(s), 3));
    }

    static Territory claim(String n, BlockPos at) {
        p = new ServerPlayer(L.getServer(), L, new GameProfile(UUID.randomUUID(), n), ClientInformation.createDefault());
        L.addNewPlayer(p);
        return TerritoryManager.data(L.getServer()).claim(L.dimension(), at, p.getUUID());
    }

    /**
     * Lays w*w planks in one layer, index i going to x = i % w and z = i / w; for w = 2 that is
     * (0,0), (1,0), (0,1), (1,1).
     */
    static TemplateRegistry.Entry tpl(String n, int w) {
        var r = new LitematicWriter.RegionBuilder(n, IntPos.ZERO, new IntPos(w, 1, w));
        for (int i = 0; i < w * w; i++) r.set(i % w, 0, i / w, "oak_planks");
        var id = FendaRio.id(n);
        return TemplateRegistry.registerForTest(new TemplateDef(id, id, "", n, 1, 9, "", false, Optional.empty(), id, 0),
                LitematicWriter.schematic(n, 1, List.of(r.build())));
    }

    static EntityMaid maid(BlockPos at) {
        return EntityMaid.TYPE.spawn(L, at, MobSpawnType.STRUCTURE);
    }

    @Test
    void build() {
        set(O.below(), O.offset(20, -1, 4), "stone");
        var t = claim("bjt1", O);
        var id = tpl("bjt3", 2).def().id();
        var m = maid(O.offset(1, 0, 1));
        m.tame(p);
        // Four planks are exactly the 2x2 template's four blocks.
        m.getAvailableInv(false).insertItem(0, new ItemStack(Items.OAK_PLANKS, 4), false);
        try {
            Minecraft.getInstance().joinAs(p);
            PacketDistributor.sendToServer(new PlaceTemplate(id, O.offset(24, 0, 1), Rotation.NONE));
            // A refused placement must also leave the queue empty, checked next.
            assertEquals("The building cannot be placed here", p.messages.getLast().getString());
            assertTrue(t.jobQueue().isEmpty());
            PacketDistributor.sendToServer(new PlaceTemplate(id, O.offset(14, 0, 1), Rotation.NONE));
            assertEquals("Building placed; the maids will build it", p.messages.getLast().getString());
            var w = new HashSet<>();
            // Ticks after each step until the queue drains or 600 ticks pass, collecting the
            // maid's distinct positions; more than nine distinct positions shows she walked rather
            // than stood still.
            for (int i = 0; i < 600 && !t.jobQueue().isEmpty(); i++, L.getServer().tick()) w.add(m.position());
            assertTrue(w.size() > 9);
            var b = t.buildings().getFirst();
            assertEquals(id, b.templateId());
            assertTrue(b.isWorking());
        } finally {
            Minecraft.getInstance().leave();
        }
    }

    @Test
    void problems() {
        // c is the far corner of the 15x15 template at o, 225 cells, and gets bedrock so that cell
        // cannot be built.
        BlockPos o = O.offset(0, 0, 100), c = o.offset(14, 0, 14);
        var t = claim("bjt2", o);
        set(c, c, "bedrock");
        maid(c.offset(1, 0, 0)).tame(p);
        var j = TemplatePlacement.queue(L, t, tpl("bjt4", 15), o, Rotation.NONE, p.getUUID());
        for (int i = 0; i < 10; i++) L.getServer().tick();
        // Index 224 is the bedrock cell c, reported as unbreakable after ten ticks.
        assertEquals(UNBREAKABLE, j.problem(224));
        // Marks every step whose status is still 0 as unreachable; run twice, it counts steps
        // freshly each time.
        Runnable k = () -> { for (int i = 0; i < 225; i++) if (j.status(i) == 0) j.markNeedsPlayer(i, UNREACHABLE); };
        k.run();
        var d = JobProblems.details(L, t, j, c);
        var ds = d.rows().stream().map(r -> r.pos().distSqr(c)).toList();
        // total counts all 225 steps while rows stops at 200, nearest first, with c itself at
        // distance 0.
        assertEquals(List.of(225, 200), List.of(d.total(), ds.size()));
        assertEquals(0, ds.get(0));
        assertEquals(ds.stream().sorted().toList(), ds);
        set(j.pos(3), j.pos(3), "oak_planks");
        set(c, c, "air");
        // Planting planks at step 3 and clearing the bedrock lets the recheck resolve two steps:
        // 224 goes back to status 0 and 3 to status 1.
        assertEquals(List.of(2, 0, 1), List.of(j.recheckNeedsPlayer(L), j.status(224), j.status(3)));
        // Of 225 steps, index 3 is done and 224 is pending, so 223 needs-player steps remain to
        // retry.
        assertEquals(223, j.retryNeedsPlayer());
        k.run();
        // After k marks again, every step but index 3 is skipped, 224 in all, which finishes the
        // job.
        assertEquals(224, j.skipNeedsPlayer());
        assertTrue(j.isFinished());
    }

    @Test
    void route() {
        // The goal lies 35 blocks east of b; the stone line laid below runs from just west of b to
        // under g.
        BlockPos b = O.offset(0, 0, 50), g = b.offset(35, 0, 0);
        var m = maid(b.offset(-1, 0, 0));
        var r = new RouteFollower();
        assertFalse(r.plan(L, m, g, 4, 1));
        set(b.offset(-1, -1, 0), g.below(), "stone");
        assertFalse(r.plan(L, m, g, 4, 1));
        m.moveTo(200000.5, 64, 50.5);
        // 200000.5, 50.5 is the centre of block b; only from here does planning succeed, after
        // failing both without a floor and from the spawn spot.
        assertTrue(r.plan(L, m, g, 4, 1));
        // With step limits 4 and 1 the first waypoint is 20 blocks east; reaching x 200019 moves
        // it to 31.
        assertEquals(b.offset(20, 0, 0), r.current(1).target());
        m.moveTo(200019.5, 64, 50.5);
        assertTrue(r.advance(m, 1));
        assertEquals(b.offset(31, 0, 0), r.current(1).target());
        assertTrue(ReachPlanner.planWalk(L, m, b.offset(22, 0, 0), 4, Set.of()).isEmpty());
    }
}
