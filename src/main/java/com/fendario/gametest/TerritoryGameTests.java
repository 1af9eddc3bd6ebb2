/*
 * Gives game tests the pieces of a territory scenario: a cleared 16-block area, a fake player at
 * its middle, a territory flagged at that same spot, and tamed maids. Buildings can be placed at
 * once or queued through TemplatePlacement, and a small hut template can be registered. Helpers
 * write to the shared TerritoryManager and job data, so clearOwnedBy removes a player's
 * territories and their queued jobs.
 */
package com.fendario.gametest;

import com.fendario.FendaRio;
import com.fendario.common.MaterialContainers;
import com.fendario.common.job.*;
import com.fendario.common.territory.*;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.LitematicWriter;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.authlib.GameProfile;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.*;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.*;
import net.neoforged.neoforge.items.IItemHandler;

/** Helpers of the territory game tests. */
public final class TerritoryGameTests {

    /** Empties the test area of blocks and of entities but players. */
    static void clearNear(GameTestHelper helper) {
        var level = helper.getLevel();
        // Covers relative 0..15 on each axis; only non-air blocks are replaced, with full update
        // flags so neighbours react.
        for (var pos : BlockPos.betweenClosed(helper.absolutePos(BlockPos.ZERO),
                helper.absolutePos(new BlockPos(15, 15, 15))))
            if (!level.getBlockState(pos).isAir()) level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // Entities are searched 8 blocks beyond the test bounds, and players are spared so the
        // test's own fake player stays.
        level.getEntitiesOfClass(Entity.class, helper.getBounds().inflate(8), e -> !(e instanceof Player))
                .forEach(Entity::discard);
    }

    /** A new player standing in the middle of the area. */
    static ServerPlayer player(GameTestHelper helper, String name) {
        var level = helper.getLevel();
        var profile = new GameProfile(UUIDUtil.createOfflinePlayerUUID(name), name);
        // The UUID is derived from the name as for offline players, so the same name always yields
        // the same owner UUID.
        var player = new ServerPlayer(level.getServer(), level, profile, ClientInformation.createDefault());
        BlockPos at = helper.absolutePos(new BlockPos(8, 2, 8));
        // Adding 0.5 centres the player on relative block (8, 2, 8), the same spot flagTerritory
        // claims.
        player.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        level.addNewPlayer(player);
        return player;
    }

    static void clearOwnedBy(MinecraftServer server, UUID owner) {
        var data = TerritoryManager.data(server);
        // ownedBy returns a separate list, so removing territories from the manager while looping
        // does not disturb it.
        for (Territory t : data.ownedBy(owner)) {
            // Queued jobs are dropped from the job manager first, since TerritoryManager.remove
            // only deletes the territory itself.
            List.copyOf(t.jobQueue()).forEach(BuildJobManager.data(server)::remove);
            data.remove(t.id());
        }
    }

    static Territory flagTerritory(GameTestHelper helper, ServerPlayer owner) {
        return TerritoryManager.data(helper.getLevel().getServer())
                .claim(helper.getLevel().dimension(), helper.absolutePos(new BlockPos(8, 2, 8)), owner.getUUID());
    }

    /** The template built at rel at once. */
    static RegisteredBuilding instantBuilding(GameTestHelper helper, ServerPlayer owner, Territory territory,
                                              TemplateRegistry.Entry entry, BlockPos rel) {
        var server = helper.getLevel().getServer();
        var job = BuildJob.create(owner.getUUID(), helper.getLevel().dimension(), entry.schematic(),
                helper.absolutePos(rel), Rotation.NONE, null);
        // Every target block of the job is set directly, with no maid work; the building then
        // takes the job's bounds and is checked at once, as updateQueue does for finished jobs.
        for (int i = 0; i < job.size(); i++) helper.getLevel().setBlock(job.pos(i), job.target(i), Block.UPDATE_ALL);
        var building = new RegisteredBuilding(UUID.randomUUID(), entry.def().id(), job.origin(), job.max(),
                Rotation.NONE);
        territory.buildings().add(building);
        BuildingIntegrity.checkNow(server, territory, building);
        TerritoryManager.data(server).setDirty();
        return building;
    }

    static EntityMaid spawnMaid(GameTestHelper helper, ServerPlayer owner, BlockPos rel) {
        // spawn takes a position relative to the test; tame makes owner the maid's owner, which
        // TerritoryMaids and WorkplaceActions.assign check.
        var maid = helper.spawn(EntityMaid.TYPE, rel);
        maid.tame(owner);
        return maid;
    }

    static BuildJob placeTemplate(GameTestHelper helper, ServerPlayer player, Territory territory,
                                  TemplateRegistry.Entry entry, BlockPos rel) {
        return TemplatePlacement.queue(helper.getLevel(), territory, entry, helper.absolutePos(rel), Rotation.NONE,
                player.getUUID());
    }

    /** A hut: a 3 x 3 plank floor and two logs. */
    static TemplateRegistry.Entry testTemplate(String path, int requiredLevel, int maxCount, String schematicName,
                                               String category) {
        var rb = new LitematicWriter.RegionBuilder(schematicName, IntPos.ZERO, new IntPos(3, 2, 3));
        // i % 3 and i / 3 give x and z, filling the 3 × 3 floor at y 0; the two logs sit on
        // opposite corners at y 1, making 11 non-air blocks.
        for (int i = 0; i < 9; i++) rb.set(i % 3, 0, i / 3, "minecraft:oak_planks");
        rb.set(0, 1, 0, "minecraft:oak_log[axis=y]").set(2, 1, 2, "minecraft:oak_log[axis=y]");
        var def = new TemplateDef(FendaRio.id("test/" + path), FendaRio.id(schematicName), category, path,
                requiredLevel, maxCount, "", false, Optional.empty(), ResourceLocation.parse("oak_planks"), 0);
        var schematic = LitematicWriter.schematic(schematicName, 3955, List.of(rb.build()));
        return TemplateRegistry.registerForTest(def, schematic);
    }

    static int count(@Nullable IItemHandler handler, Item item) {
        Map<Item, Integer> counts = new HashMap<>();
        // A null handler counts nothing, so the result is 0.
        if (handler != null) MaterialContainers.count(handler, counts);
        return counts.getOrDefault(item, 0);
    }
}
