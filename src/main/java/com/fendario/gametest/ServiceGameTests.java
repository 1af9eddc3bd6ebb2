/*
 * Game tests for the service buildings of a territory: trading post, travel between posts, village
 * hall, watchtower, canteen, shrine and shop. Most tests clear the area, make a player and a
 * territory through TerritoryGameTests helpers, register a small test template with
 * serviceTemplate or shopTemplate, place it with instantBuilding, and then check the building's
 * effect. Timed effects run in a GameTestSequence that waits, idles or forces a building's next
 * event due by setting it to 0. damage and repair flip a building's working state by editing its
 * floor and forcing an integrity check, so several tests also prove that a damaged building does
 * nothing.
 */
package com.fendario.gametest;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.fendario.FendaRio;
import com.fendario.FendaRioConfig;
import com.fendario.common.territory.BuildingIntegrity;
import com.fendario.common.territory.RegisteredBuilding;
import com.fendario.common.territory.ShopActions;
import com.fendario.common.territory.ShopCatalog;
import com.fendario.common.territory.TemplateDef;
import com.fendario.common.territory.TemplateRegistry;
import com.fendario.common.territory.Territory;
import com.fendario.common.territory.TerritoryBonuses;
import com.fendario.common.territory.TerritoryLevels;
import com.fendario.common.territory.TerritoryManager;
import com.fendario.common.territory.TravelActions;
import com.fendario.common.territory.WorkplaceActions;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.LitematicWriter;
import com.fendario.core.schematic.Schematic;
import com.fendario.network.TerritoryPayloads;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestSequence;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Game tests for the service buildings.
 */
@GameTestHolder("fendario")
@PrefixGameTestTemplate(false)
public final class ServiceGameTests {

    /**
     * Ticks idled after an event has been forced due or a building has been damaged, before
     * checking what did or did not happen; the trading post, village hall and watchtower tests
     * share it.
     */
    private static final int CHECK = 81;

    /**
     * The private constructor keeps this holder of static tests from being instantiated from
     * outside.
     */
    private ServiceGameTests() {}

    /**
     * Builds a 5x3x5 template whose building gives the named bonus. The whole 5x5 floor at y 0 is
     * oak planks, and a two-block log stands on the corner plank at x 0, z 0. When table is true,
     * a cartography table is placed at (4, 1, 4). The template is registered under "test/" + path
     * in the "service" category, and the returned entry is what instantBuilding places. damage and
     * repair depend on this floor layout.
     */
    static TemplateRegistry.Entry serviceTemplate(String path, String bonus, boolean table) {
        var rb = new LitematicWriter.RegionBuilder(path, IntPos.ZERO, new IntPos(5, 3, 5));
        for (int x = 0; x < 5; x++)
            for (int z = 0; z < 5; z++) rb.set(x, 0, z, "minecraft:oak_planks");
        // The log column covers y 1 and y 2 above the floor plank at (0, 0).
        for (int y = 1; y < 3; y++) rb.set(0, y, 0, "minecraft:oak_log[axis=y]");
        // The travel test clicks this exact spot (4, 1, 4) relative to the building's origin, so
        // the two positions must stay in step.
        if (table) rb.set(4, 1, 4, "minecraft:cartography_table");
        Schematic schematic = LitematicWriter.schematic(path, 3955, List.of(rb.build()));
        // The template has no workplace (Optional.empty()); shopTemplate is the variant that
        // defines one for a clerk.
        var def = new TemplateDef(FendaRio.id("test/" + path), FendaRio.id(path), "service", path,
                1, 5, bonus, false, Optional.empty(), ResourceLocation.withDefaultNamespace("oak_planks"), 0);
        return TemplateRegistry.registerForTest(def, schematic);
    }

    // ---- helpers ----------------------------------------------------------------------------------------------

    static void damage(GameTestHelper helper, Territory t, RegisteredBuilding b, BlockPos rel) {
        // Sets the first two floor rows to air: x 0 to 4 and z 0 to 1 relative to rel, which is 10
        // of the 25 floor planks. It then forces an integrity check and fails the test if the
        // building still counts as working.
        for (int x = 0; x < 5; x++)
            for (int z = 0; z < 2; z++)
                helper.setBlock(rel.offset(x, 0, z), Blocks.AIR);
        // The check runs right after the blocks change, so the isWorking test below sees the
        // building's state for the edited floor.
        BuildingIntegrity.checkNow(helper.getLevel().getServer(), t, b);
        // helper.fail throws, so a caller never goes on with a building that is still working.
        if (b.isWorking()) helper.fail("building should be damaged: " + b.integrity());
    }

    /**
     * Puts back the same ten planks that damage removed and checks integrity again, failing unless
     * the building works again. The canteen test uses it to bring the canteen back before its last
     * phase.
     */
    static void repair(GameTestHelper helper, Territory t, RegisteredBuilding b, BlockPos rel) {
        for (int x = 0; x < 5; x++)
            for (int z = 0; z < 2; z++)
                helper.setBlock(rel.offset(x, 0, z), Blocks.OAK_PLANKS);
        BuildingIntegrity.checkNow(helper.getLevel().getServer(), t, b);
        if (!b.isWorking()) helper.fail("building should work again: " + b.integrity());
    }

    /**
     * Returns only living entities of the given class in the box. The tests compare the size of
     * this list with exact counts.
     */
    static <T extends Entity> List<T> around(GameTestHelper helper,
            Class<T> type, AABB box) {
        return helper.getLevel().getEntitiesOfClass(type, box, Entity::isAlive);
    }

    /**
     * Removes every entity in the box that is an instance of any given class, subclasses included.
     * Tests call it before counting so entities already nearby are not counted, and again to clean
     * up.
     */
    static void discard(GameTestHelper helper, AABB box, Class<?>... types) {
        for (var type : types) {
            for (var e : helper.getLevel().getEntitiesOfClass(Entity.class, box, type::isInstance)) e.discard();
        }
    }

    // ---- trading post -----------------------------------------------------------------------------------------

    @GameTest(template = "floor16", batch = "service_trader", timeoutTicks = 600)
    public static void tradingPostTraderComes(GameTestHelper helper) {
        // The post's trader must arrive at the post with two leashed llamas and must not stay
        // longer than the configured time. With the next event forced due while that trader is
        // still there, no second trader may come. Once the post is damaged and its event is forced
        // due again, no trader may come at all.
        TerritoryGameTests.clearNear(helper);
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer owner = TerritoryGameTests.player(helper, "mb_trader_owner");
        TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
        Territory t = TerritoryGameTests.flagTerritory(helper, owner);
        BlockPos rel = new BlockPos(5, 2, 5);
        var post = TerritoryGameTests.instantBuilding(helper, owner, t,
                serviceTemplate("trader_post", "trading_post", false), rel);
        // Every count and clean-up in this test uses this box, which extends 24 blocks past the
        // post on each side.
        AABB area = post.box().inflate(24.0);
        discard(helper, area, WanderingTrader.class, TraderLlama.class);

        // thenWaitUntil repeats its check every tick until it stops failing, or until the 600-tick
        // timeout fails the test.
        helper.startSequence()
                .thenWaitUntil(() -> {
                    if (around(helper, WanderingTrader.class, area).size() != 1) helper.fail("no trader yet");
                })
                .thenExecute(() -> {
                    WanderingTrader trader = around(helper, WanderingTrader.class, area).getFirst();
                    // The box is widened by one block so that a trader placed on the post's edge
                    // still passes.
                    if (!post.box().inflate(1.0).contains(trader.position()))
                        helper.fail("trader arrived outside the post: " + trader.position());
                    if (trader.getDespawnDelay() > FendaRioConfig.TRADING_POST_STAY.get())
                        helper.fail("stays " + trader.getDespawnDelay());
                    List<TraderLlama> llamas = around(helper, TraderLlama.class, area);
                    // Exactly two llamas must be in the area, and each must be leashed to this
                    // trader; any other count fails first.
                    if (llamas.size() != 2 || llamas.stream().anyMatch(l -> l.getLeashHolder() != trader))
                        helper.fail("expected two llamas on the trader's leash, got " + llamas.size());
                    // The arrival must have set the next trader to a future game time. Setting it
                    // to 0 makes that event due at once, so the next CHECK ticks test whether the
                    // present trader blocks a second one, not the schedule.
                    if (post.nextEvent() <= helper.getLevel().getGameTime()) helper.fail("next trader not scheduled");
                    post.setNextEvent(0L);
                })
                .thenIdle(CHECK)
                .thenExecute(() -> {
                    if (around(helper, WanderingTrader.class, area).size() != 1)
                        helper.fail("a second trader came");
                    // The trader and llamas are removed before damaging and forcing the event
                    // again, so any trader found afterwards would have come to the damaged post.
                    discard(helper, area, WanderingTrader.class, TraderLlama.class);
                    damage(helper, t, post, rel);
                    post.setNextEvent(0L);
                })
                .thenIdle(CHECK)
                .thenExecute(() -> {
                    if (!around(helper, WanderingTrader.class, area).isEmpty())
                        helper.fail("a damaged post got a trader");
                    // Clean-up happens in the last step, because the sequence runs after this
                    // method has returned.
                    TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
                })
                .thenSucceed();
    }

    // ================================================================================= travelling

    @GameTest(template = "floor16", batch = "service_travel")
    public static void travelBetweenTradingPosts(GameTestHelper helper) {
        // The test runs in a single tick without a sequence, so clean-up sits in a finally block
        // and runs even when helper.fail throws.
        TerritoryGameTests.clearNear(helper);
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer player = TerritoryGameTests.player(helper, "mb_travel_owner");
        TerritoryGameTests.clearOwnedBy(server, player.getUUID());
        try {
            Territory t = TerritoryGameTests.flagTerritory(helper, player);
            // Post A at (1, 2, 1) and post B at (9, 2, 7) both have the cartography table, and
            // both give the trading_post bonus.
            BlockPos relA = new BlockPos(1, 2, 1);
            BlockPos relB = new BlockPos(9, 2, 7);
            var a = TerritoryGameTests.instantBuilding(helper, player, t,
                    serviceTemplate("post_a", "trading_post", true), relA);
            var b = TerritoryGameTests.instantBuilding(helper, player, t,
                    serviceTemplate("post_b", "trading_post", true), relB);

            // Puts the player inside post A at its offset (2, 1, 2), one block above the floor,
            // because travel is refused from a post she is not at.
            Vec3 atA = Vec3.atBottomCenterOf(helper.absolutePos(relA.offset(2, 1, 2)));
            player.moveTo(atA.x, atA.y, atA.z);

            // Using the cartography table opens the journey menu; sneaking uses it as usual.
            BlockPos table = helper.absolutePos(relA.offset(4, 1, 4));
            // The hit point sits half a block above the table's centre, on its top face, as a real
            // click would.
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(table).add(0, 0.5, 0), Direction.UP, table, false);
            // rightClick returns true when a handler cancelled the event. Without sneaking the
            // building must take over the click, and with sneaking the event must go through so
            // vanilla use happens.
            if (!rightClick(player, table, hit)) helper.fail("using the table did not open the travel menu");
            player.setShiftKeyDown(true);
            if (rightClick(player, table, hit)) helper.fail("sneaking should use the cartography table as usual");
            player.setShiftKeyDown(false);

            // It costs emeralds: a penniless player does not move.
            if (TravelActions.travel(player, a.id(), b.id()) != null) helper.fail("travelled without paying");
            player.getInventory().add(new ItemStack(Items.EMERALD, 2));

            // With two emeralds the trip must land inside B's box and leave exactly one emerald.
            BlockPos arrived = TravelActions.travel(player, a.id(), b.id());
            if (arrived == null) helper.fail("could not travel to the other post");
            if (!b.contains(arrived)) helper.fail("arrived at " + arrived + ", not in " + b.box());
            if (player.getInventory().countItem(Items.EMERALD) != 1) helper.fail("trip should cost one emerald");

            // She is not moved from a post she is not at.
            Vec3 away = Vec3.atBottomCenterOf(helper.absolutePos(new BlockPos(15, 2, 0)));
            player.moveTo(away.x, away.y, away.z);
            if (TravelActions.travel(player, a.id(), b.id()) != null) helper.fail("travelled from a post she is not at");

            // Not to a damaged one.
            Vec3 atB = Vec3.atBottomCenterOf(arrived);
            player.moveTo(atB.x, atB.y, atB.z);
            damage(helper, t, a, relA);
            if (TravelActions.travel(player, b.id(), a.id()) != null) helper.fail("travelled to a damaged post");
            if (player.getInventory().countItem(Items.EMERALD) != 1) helper.fail("a failed trip cost an emerald");
        } finally {
            TerritoryGameTests.clearOwnedBy(server, player.getUUID());
        }
        helper.succeed();
    }

    /**
     * Posts a main-hand RightClickBlock event on the NeoForge bus and reports whether any handler
     * cancelled it. The tests read cancellation as the building taking over the click.
     */
    static boolean rightClick(ServerPlayer player, BlockPos pos, BlockHitResult hit) {
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(
                player, InteractionHand.MAIN_HAND, pos, hit)).isCanceled();
    }

    // ============================================================================= village hall

    @GameTest(template = "floor16", batch = "service_villagers", timeoutTicks = 800)
    public static void villageHallVillagersMoveIn(GameTestHelper helper) {
        // Villagers must arrive one at a time up to VILLAGE_HALL_CAP and no further. For each n
        // from 1 to cap, the sequence waits for exactly n villagers, checks that a later arrival
        // is scheduled, and then forces it due. After the last one it idles CHECK ticks with the
        // event still forced and requires the count to stay at cap. With cap 3, for example, there
        // are three wait-and-force pairs and then a final check for 3.
        TerritoryGameTests.clearNear(helper);
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer owner = TerritoryGameTests.player(helper, "mb_hall_owner");
        TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
        Territory t = TerritoryGameTests.flagTerritory(helper, owner);
        RegisteredBuilding hall = TerritoryGameTests.instantBuilding(helper, owner, t,
                serviceTemplate("hall", "village_hall", false), new BlockPos(5, 2, 5));
        // The area extends 16 blocks past the hall on each side; villagers outside it are not
        // counted.
        AABB area = hall.box().inflate(16.0);
        discard(helper, area, Villager.class);

        // The cap is read once, while the steps are being built. With a cap of 0 the loop adds no
        // steps and the final check expects none.
        int cap = FendaRioConfig.VILLAGE_HALL_CAP.get();
        GameTestSequence seq = helper.startSequence();
        for (int n = 1; n <= cap; n++) {
            // The lambdas cannot capture the changing loop variable n, so each round copies it
            // into its own final local.
            int expected = n;
            seq.thenWaitUntil(() -> {
                        if (around(helper, Villager.class, area).size() != expected)
                            helper.fail("waiting for villager " + expected);
                    })
                    .thenExecute(() -> {
                        if (hall.nextEvent() <= helper.getLevel().getGameTime())
                            helper.fail("next villager not scheduled");
                        hall.setNextEvent(0L);
                    });
        }
        // At this point the last arrival's event has been forced due, so the idle gives the hall a
        // chance to go over the cap.
        seq.thenIdle(CHECK)
                .thenExecute(() -> {
                    int count = around(helper, Villager.class, area).size();
                    if (count != cap) helper.fail(count + " villagers, limit " + cap);
                    discard(helper, area, Villager.class);
                    TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
                })
                .thenSucceed();
    }

    // ================================================================================ watchtower

    @GameTest(template = "floor16", batch = "service_watchtower", timeoutTicks = 400)
    public static void watchtowerMakesMonstersGlow(GameTestHelper helper) {
        TerritoryGameTests.clearNear(helper);
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer owner = TerritoryGameTests.player(helper, "mb_tower_owner");
        TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
        Territory t = TerritoryGameTests.flagTerritory(helper, owner);
        // The tower stands at (2, 2, 2). The creeper at (12, 2, 12) and the cow at (12, 2, 4) are
        // both about ten blocks away.
        BlockPos rel = new BlockPos(2, 2, 2);
        var tower = TerritoryGameTests.instantBuilding(helper, owner, t,
                serviceTemplate("tower", "watchtower", false), rel);

        Creeper creeper = helper.spawn(EntityType.CREEPER, new BlockPos(12, 2, 12));
        // With AI off the creeper stays where it was spawned and cannot move out of range or
        // explode.
        creeper.setNoAi(true);
        // A passive mob shows that the tower marks monsters and not everything.
        Cow cow = helper.spawn(EntityType.COW, new BlockPos(12, 2, 4));

        helper.startSequence()
                .thenWaitUntil(() -> {
                    // The wait ends once the creeper glows, or the test fails when the 400-tick
                    // timeout is reached.
                    if (!creeper.hasEffect(MobEffects.GLOWING)) helper.fail("creeper does not glow");
                })
                .thenExecute(() -> {
                    if (cow.hasEffect(MobEffects.GLOWING)) helper.fail("the cow glows");
                    // A damaged tower marks nothing.
                    damage(helper, t, tower, rel);
                    // The existing glow is removed by hand after damaging, so a glow seen after
                    // CHECK ticks would have to be new and would come from the damaged tower.
                    creeper.removeEffect(MobEffects.GLOWING);
                })
                .thenIdle(CHECK)
                .thenExecute(() -> {
                    if (creeper.hasEffect(MobEffects.GLOWING)) helper.fail("a damaged tower still marks monsters");
                    creeper.discard();
                    cow.discard();
                    TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
                })
                .thenSucceed();
    }

    // ================================================================================ canteen

    @GameTest(template = "floor16", batch = "service_canteen", timeoutTicks = 4000)
    public static void canteenHealsMaids(GameTestHelper helper) {
        // Three phases, each window + 2 ticks long and each starting from low health. A working
        // canteen must heal at least 6, a damaged one nothing, and the repaired canteen together
        // with maid_regen at least 12.
        TerritoryGameTests.clearNear(helper);
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer owner = TerritoryGameTests.player(helper, "mb_canteen_owner");
        TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
        Territory t = TerritoryGameTests.flagTerritory(helper, owner);
        // The new territory must not have maid_regen yet, so the first phase measures the canteen
        // alone.
        if (t.hasBonus("maid_regen")) helper.fail("level 1 should not have maid_regen");
        BlockPos rel = new BlockPos(2, 2, 2);
        var canteen = TerritoryGameTests.instantBuilding(helper, owner, t,
                serviceTemplate("canteen", "canteen", false), rel);
        EntityMaid maid = TerritoryGameTests.spawnMaid(helper, owner, new BlockPos(10, 2, 10));

        // Six regeneration intervals.
        int window = FendaRioConfig.MAID_REGEN_INTERVAL.get() * 6;
        // A one-element array lets the lambdas update the starting health; a plain local would
        // have to be effectively final.
        float[] start = new float[1];
        Runnable reset = () -> {
            maid.setHealth(4.0F);
            // The start is read back instead of assuming 4, because setHealth clamps the value to
            // the entity's allowed range.
            start[0] = maid.getHealth();
        };

        helper.startSequence()
                .thenExecute(reset)
                .thenIdle(window + 2)
                .thenExecute(() -> {
                    float gained = maid.getHealth() - start[0];
                    // The first check uses the damage call, which fails at once if the canteen
                    // still works.
                    if (gained < 6.0F) helper.fail("canteen: healed only " + gained);
                    damage(helper, t, canteen, rel);
                    reset.run();
                })
                .thenIdle(window + 2)
                .thenExecute(() -> {
                    float gained = maid.getHealth() - start[0];
                    if (gained > 0.0F) helper.fail("damaged canteen: healed " + gained);
                    repair(helper, t, canteen, rel);
                    // The level that grants maid_regen adds it on top of the canteen.
                    TerritoryManager.setLevel(server, t, TerritoryLevels.table().bonusLevel("maid_regen"));
                    reset.run();
                })
                .thenIdle(window + 2)
                .thenExecute(() -> {
                    float gained = maid.getHealth() - start[0];
                    if (gained < 12.0F) helper.fail("canteen and maid_regen: healed only " + gained);
                    maid.discard();
                    TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
                })
                .thenSucceed();
    }

    // ================================================================================ favorability

    @GameTest(template = "floor16", batch = "service_shrine", timeoutTicks = 1200)
    public static void shrineRaisesFavorability(GameTestHelper helper) {
        // Two players each get a maid, but only the owner has a territory with a shrine. The
        // owner's maid must gain exactly SHRINE_PRAYER's points. It must not gain again during the
        // 450 ticks that follow, and the stranger's maid must not change.
        TerritoryGameTests.clearNear(helper);
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer owner = TerritoryGameTests.player(helper, "mb_shrine_owner");
        ServerPlayer stranger = TerritoryGameTests.player(helper, "mb_shrine_stranger");
        TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
        Territory t = TerritoryGameTests.flagTerritory(helper, owner);
        TerritoryGameTests.instantBuilding(helper, owner, t,
                serviceTemplate("shrine", "shrine", false), new BlockPos(2, 2, 2));

        EntityMaid maid = TerritoryGameTests.spawnMaid(helper, owner, new BlockPos(10, 2, 10));
        EntityMaid other = TerritoryGameTests.spawnMaid(helper, stranger, new BlockPos(12, 2, 10));
        // The point value is read once, before any ticks pass, and both checks compare against it.
        int points = TerritoryBonuses.SHRINE_PRAYER.getPoint();

        // The owner's maid gains the prayer points once a day; another player's maid gains nothing.
        int[] before = {maid.getFavorability(), other.getFavorability()};
        helper.startSequence()
                .thenWaitUntil(() -> {
                    // The exact check also fails the wait if the points were added twice before it
                    // was evaluated.
                    if (maid.getFavorability() != before[0] + points)
                        helper.fail("favorability " + maid.getFavorability());
                })
                .thenIdle(450)
                .thenExecute(() -> {
                    if (maid.getFavorability() != before[0] + points)
                        helper.fail("gained again the same day: " + maid.getFavorability());
                    if (other.getFavorability() != before[1])
                        helper.fail("another player's maid gained favorability");
                    maid.discard();
                    other.discard();
                    TerritoryGameTests.clearOwnedBy(server, owner.getUUID());
                })
                .thenSucceed();
    }

    // ======================================================================= shop

    static TemplateRegistry.Entry shopTemplate(String path) {
        // Same floor and log column as serviceTemplate. The desk is a north-facing stonecutter at
        // (4, 1, 4), the bonus is "shop", and a Workplace is defined, which the shop tests assign
        // a clerk to.
        var rb = new LitematicWriter.RegionBuilder(path, IntPos.ZERO, new IntPos(5, 3, 5));
        for (int x = 0; x < 5; x++)
            for (int z = 0; z < 5; z++) rb.set(x, 0, z, "minecraft:oak_planks");
        for (int y = 1; y < 3; y++) rb.set(0, y, 0, "minecraft:oak_log[axis=y]");
        rb.set(4, 1, 4, "minecraft:stonecutter[facing=north]");
        Schematic schematic = LitematicWriter.schematic(path, 3955, List.of(rb.build()));
        var def = new TemplateDef(FendaRio.id("test/" + path), FendaRio.id(path), "service", path,
                1, 5, "shop", false,
                Optional.of(new TemplateDef.Workplace(ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "idle"),
                        1, List.of(), 0)),
                ResourceLocation.withDefaultNamespace("emerald"), 0);
        return TemplateRegistry.registerForTest(def, schematic);
    }

    /**
     * Sends a ShopBuy payload for the item's registry key and bundle count directly to
     * ShopActions.handle, with no network round trip. Each bundle is one offer's count of items.
     */
    static void buy(ServerPlayer player, RegisteredBuilding shop, Item item, int bundles) {
        ShopActions.handle(player, new TerritoryPayloads.ShopBuy(shop.id(),
                Optional.of(BuiltInRegistries.ITEM.getKey(item)), bundles));
    }

    @GameTest(template = "floor16", batch = "service_shop_catalog")
    public static void shopCatalogLoads(GameTestHelper helper) {
        if (!ShopCatalog.unknownEntries().isEmpty())
            helper.fail("unknown shop entries: " + ShopCatalog.unknownEntries());
        // At least 250 goods.
        if (ShopCatalog.offers().size() < 250)
            helper.fail("only " + ShopCatalog.offers().size() + " goods");
        // offer returns null for items that are not sold, so the null test comes first in the
        // condition and the failure message prints null.
        var planks = ShopCatalog.offer(Items.SPRUCE_PLANKS);
        if (planks == null || planks.price() != 2 || planks.count() != 16 || planks.requiredLevel() != 2)
            helper.fail("spruce planks: " + planks);
        for (var item : List.of(Items.STONE_BRICK_STAIRS, Items.CYAN_TERRACOTTA,
                Items.LANTERN, Items.OAK_LEAVES, Items.QUARTZ_BLOCK))
            if (ShopCatalog.offer(item) == null) helper.fail(item + " is not sold");
        for (var item : List.of(Items.BELL, Items.DIAMOND_BLOCK, Items.EMERALD, Items.BEACON))
            if (ShopCatalog.offer(item) != null) helper.fail(item + " should not be sold");
        helper.succeed();
    }

    @GameTest(template = "floor16", batch = "service_shop")
    public static void shopSellsWithClerk(GameTestHelper helper) {
        // Runs in one tick. It saves the day time because it moves the clock forward a day, and
        // restores it in the finally block together with the owner's territory.
        TerritoryGameTests.clearNear(helper);
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer player = TerritoryGameTests.player(helper, "mb_shop_owner");
        TerritoryGameTests.clearOwnedBy(server, player.getUUID());
        long dayTime = helper.getLevel().getDayTime();
        try {
            Territory t = TerritoryGameTests.flagTerritory(helper, player);
            // At level 2, oak and spruce planks are on sale and cyan terracotta is not.
            TerritoryManager.setLevel(server, t, 2);
            BlockPos rel = new BlockPos(4, 2, 4);
            RegisteredBuilding shop = TerritoryGameTests.instantBuilding(helper, player, t, shopTemplate("shop"), rel);
            // The player stands inside the shop, at its offset (2, 1, 1).
            Vec3 at = Vec3.atBottomCenterOf(helper.absolutePos(rel.offset(2, 1, 1)));
            player.moveTo(at.x, at.y, at.z);
            player.getInventory().add(new ItemStack(Items.EMERALD, 4));

            // Without a clerk nothing is sold.
            buy(player, shop, Items.OAK_PLANKS, 1);
            // With no clerk, four emeralds still buy nothing.
            if (player.getInventory().countItem(Items.OAK_PLANKS) != 0)
                helper.fail("sold without a clerk");

            EntityMaid clerk = TerritoryGameTests.spawnMaid(helper, player, rel.offset(2, 1, 3));
            if (!WorkplaceActions.assign(player, t, clerk, shop.id()))
                helper.fail("clerk not assigned");

            // A plain click on the stonecutter opens the shop; sneaking uses it as usual.
            BlockPos desk = helper.absolutePos(rel.offset(4, 1, 4));
            BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(desk), Direction.UP, desk, false);
            if (!rightClick(player, desk, hit)) helper.fail("the stonecutter did not open the shop");
            player.setShiftKeyDown(true);
            if (rightClick(player, desk, hit)) helper.fail("sneaking should use the stonecutter as usual");
            player.setShiftKeyDown(false);

            // One bundle of oak planks is 16 planks for 2 emeralds, leaving 2 of the 4 emeralds.
            buy(player, shop, Items.OAK_PLANKS, 1);
            if (player.getInventory().countItem(Items.OAK_PLANKS) != 16)
                helper.fail("bought " + player.getInventory().countItem(Items.OAK_PLANKS) + " planks");
            if (player.getInventory().countItem(Items.EMERALD) != 2)
                helper.fail("a bundle should cost 2 emeralds");

            // Goods above the territory level are not sold.
            buy(player, shop, Items.CYAN_TERRACOTTA, 1);
            if (player.getInventory().countItem(Items.CYAN_TERRACOTTA) != 0)
                helper.fail("sold goods above the territory level");

            // Only what the emeralds pay for is bought.
            buy(player, shop, Items.OAK_PLANKS, 5);
            if (player.getInventory().countItem(Items.OAK_PLANKS) != 32
                    || player.getInventory().countItem(Items.EMERALD) != 0)
                helper.fail("should buy only what the emeralds pay for");

            // In creative mode the daily limit still applies.
            player.getAbilities().instabuild = true;
            int limit = ShopCatalog.offer(Items.OAK_PLANKS).dailyLimit();
            buy(player, shop, Items.OAK_PLANKS, 64);
            // The limit is compared with all planks held, 32 of which were bought earlier today,
            // so the check treats it as a count of items across the whole day.
            if (player.getInventory().countItem(Items.OAK_PLANKS) != limit)
                helper.fail("daily limit " + limit + ", got " + player.getInventory().countItem(Items.OAK_PLANKS));

            // Nothing more is sold today; the next day brings new stock.
            buy(player, shop, Items.OAK_PLANKS, 1);
            if (player.getInventory().countItem(Items.OAK_PLANKS) != limit)
                helper.fail("sold above the daily limit");
            // 24000 ticks is one Minecraft day, so the shop's stock should be refilled for one
            // more bundle.
            helper.getLevel().setDayTime(dayTime + 24000L);
            buy(player, shop, Items.OAK_PLANKS, 1);
            if (player.getInventory().countItem(Items.OAK_PLANKS) != limit + 16)
                helper.fail("no new stock the next day");

            // Once the clerk is gone nothing is sold.
            clerk.discard();
            // Spruce planks are on sale at level 2, so a refusal here can only come from the
            // missing clerk.
            buy(player, shop, Items.SPRUCE_PLANKS, 1);
            if (player.getInventory().countItem(Items.SPRUCE_PLANKS) != 0)
                helper.fail("sold after the clerk left");
        } finally {
            helper.getLevel().setDayTime(dayTime);
            TerritoryGameTests.clearOwnedBy(server, player.getUUID());
        }
        helper.succeed();
    }

    @GameTest(template = "floor16", batch = "service_shop_order")
    public static void shopOrdersMissingMaterials(GameTestHelper helper) {
        // A queued production job is missing oak planks and oak logs. An order with no item and 0
        // bundles must deliver 16 of each into the chest registered as a material source, for 4
        // emeralds. A second order must cost nothing, since nothing is missing any more.
        TerritoryGameTests.clearNear(helper);
        MinecraftServer server = helper.getLevel().getServer();
        ServerPlayer player = TerritoryGameTests.player(helper, "mb_order_owner");
        TerritoryGameTests.clearOwnedBy(server, player.getUUID());
        try {
            Territory t = TerritoryGameTests.flagTerritory(helper, player);
            TerritoryManager.setLevel(server, t, 2);
            BlockPos rel = new BlockPos(2, 2, 2);
            var shop = TerritoryGameTests.instantBuilding(helper, player, t, shopTemplate("order_shop"), rel);
            EntityMaid clerk = TerritoryGameTests.spawnMaid(helper, player, rel.offset(2, 1, 3));
            WorkplaceActions.assign(player, t, clerk, shop.id());

            // The chest at (12, 2, 2) lies outside the shop and the hut; registering it makes it
            // the territory's material source.
            BlockPos chestRel = new BlockPos(12, 2, 2);
            helper.setBlock(chestRel, Blocks.CHEST);
            t.addMaterialSource(helper.absolutePos(chestRel));
            // placeTemplate returns null when no job was queued, and without a job the order would
            // have nothing to buy.
            if (TerritoryGameTests.placeTemplate(helper, player, t,
                    TerritoryGameTests.testTemplate("order_hut", 1, 1, "order_hut", "production"),
                    new BlockPos(10, 2, 8)) == null)
                helper.fail("job not queued");

            Vec3 at = Vec3.atBottomCenterOf(helper.absolutePos(rel.offset(2, 1, 1)));
            player.moveTo(at.x, at.y, at.z);
            // Ten emeralds are more than the order needs, so the result is decided by what is
            // missing and not by money.
            player.getInventory().add(new ItemStack(Items.EMERALD, 10));

            // An order without an item buys what the queued job is missing into the material source.
            ShopActions.handle(player, new TerritoryPayloads.ShopBuy(shop.id(), Optional.empty(), 0));
            // The chest's item handler is read through the block capability with no side.
            IItemHandler chest = helper.getLevel().getCapability(Capabilities.ItemHandler.BLOCK,
                    helper.absolutePos(chestRel), null);
            if (TerritoryGameTests.count(chest, Items.OAK_PLANKS) != 16
                    || TerritoryGameTests.count(chest, Items.OAK_LOG) != 16)
                helper.fail("chest holds " + TerritoryGameTests.count(chest, Items.OAK_PLANKS) + " planks, "
                        + TerritoryGameTests.count(chest, Items.OAK_LOG) + " logs");
            if (player.getInventory().countItem(Items.EMERALD) != 6)
                helper.fail("order should cost 4 emeralds");

            // Nothing is missing any more: ordering again orders nothing.
            ShopActions.handle(player, new TerritoryPayloads.ShopBuy(shop.id(), Optional.empty(), 0));
            if (player.getInventory().countItem(Items.EMERALD) != 6)
                helper.fail("ordered again though nothing is missing");
            clerk.discard();
        } finally {
            TerritoryGameTests.clearOwnedBy(server, player.getUUID());
        }
        helper.succeed();
    }
}
