package com.fendario.gametest;

import com.fendario.FendaRio;
import com.fendario.common.job.BuildJob;
import com.fendario.common.job.BuildJobManager;
import com.fendario.common.territory.BuildingIntegrity;
import com.fendario.common.territory.RegisteredBuilding;
import com.fendario.common.territory.TemplateDef;
import com.fendario.common.territory.TemplatePlacement;
import com.fendario.common.territory.TemplateRegistry;
import com.fendario.common.territory.Territory;
import com.fendario.common.territory.TerritoryManager;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.LitematicWriter;
import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.neoforge.items.IItemHandler;

/** Helpers of the territory game tests. */
public final class TerritoryGameTests {

    private TerritoryGameTests() {
    }

    /** Empties the test area of blocks and of every entity but players. */
    static void clearNear(GameTestHelper helper) {
        ServerLevel level = helper.getLevel();
        for (BlockPos pos : BlockPos.betweenClosed(helper.absolutePos(BlockPos.ZERO),
                helper.absolutePos(new BlockPos(15, 15, 15)))) {
            if (!level.getBlockState(pos).isAir()) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        for (Entity e : level.getEntitiesOfClass(Entity.class, helper.getBounds().inflate(8), e -> !(e instanceof Player))) {
            e.discard();
        }
    }

    /** A new player of that name standing in the middle of the area. */
    static ServerPlayer player(GameTestHelper helper, String name) {
        ServerLevel level = helper.getLevel();
        ServerPlayer player = new ServerPlayer(level.getServer(), level,
                new GameProfile(UUIDUtil.createOfflinePlayerUUID(name), name), ClientInformation.createDefault());
        BlockPos at = helper.absolutePos(new BlockPos(8, 2, 8));
        player.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5);
        level.addNewPlayer(player);
        return player;
    }

    /** Removes the owner's territories and their queued jobs. */
    static void clearOwnedBy(MinecraftServer server, UUID owner) {
        TerritoryManager data = TerritoryManager.data(server);
        for (Territory t : data.ownedBy(owner)) {
            for (UUID job : List.copyOf(t.jobQueue())) {
                BuildJobManager.data(server).remove(job);
            }
            data.remove(t.id());
        }
    }

    /** A level 1 territory of the owner flagged in the middle of the area. */
    static Territory flagTerritory(GameTestHelper helper, ServerPlayer owner) {
        return TerritoryManager.data(helper.getLevel().getServer())
                .claim(helper.getLevel().dimension(), helper.absolutePos(new BlockPos(8, 2, 8)), owner.getUUID());
    }

    /** Places the template's blocks at rel and registers the finished building. */
    static RegisteredBuilding instantBuilding(GameTestHelper helper, ServerPlayer owner, Territory territory,
                                              TemplateRegistry.Entry entry, BlockPos rel) {
        BlockPos min = helper.absolutePos(rel);
        for (var e : BuildingIntegrity.layout(entry.schematic(), Rotation.NONE).entrySet()) {
            helper.getLevel().setBlock(min.offset(e.getKey()), e.getValue(), Block.UPDATE_ALL);
        }
        IntPos size = entry.schematic().size();
        RegisteredBuilding building = new RegisteredBuilding(UUID.randomUUID(), entry.def().id(), min,
                min.offset(size.x() - 1, size.y() - 1, size.z() - 1), Rotation.NONE);
        territory.addBuilding(building);
        BuildingIntegrity.checkNow(helper.getLevel().getServer(), territory, building);
        TerritoryManager.data(helper.getLevel().getServer()).setDirty();
        return building;
    }

    /** A maid of the owner at rel. */
    static EntityMaid spawnMaid(GameTestHelper helper, ServerPlayer owner, BlockPos rel) {
        EntityMaid maid = helper.spawn(EntityMaid.TYPE, rel);
        maid.tame(owner);
        return maid;
    }

    /** Queues the template as a build job at rel, or null if refused. */
    @Nullable
    static BuildJob placeTemplate(GameTestHelper helper, ServerPlayer player, Territory territory,
                                  TemplateRegistry.Entry entry, BlockPos rel) {
        return TemplatePlacement.queue(helper.getLevel(), territory, entry, helper.absolutePos(rel),
                Rotation.NONE, player.getUUID());
    }

    /** A small hut (a 3 x 3 plank floor and two logs) registered as a test template. */
    static TemplateRegistry.Entry testTemplate(String path, int requiredLevel, int maxCount, String schematicName,
                                               String category) {
        var rb = new LitematicWriter.RegionBuilder(schematicName, IntPos.ZERO, new IntPos(3, 2, 3));
        for (int x = 0; x < 3; x++)
            for (int z = 0; z < 3; z++) rb.set(x, 0, z, "minecraft:oak_planks");
        rb.set(0, 1, 0, "minecraft:oak_log[axis=y]");
        rb.set(2, 1, 2, "minecraft:oak_log[axis=y]");
        var def = new TemplateDef(FendaRio.id("test/" + path), FendaRio.id(schematicName), category, path,
                requiredLevel, maxCount, "", false, Optional.empty(), ResourceLocation.withDefaultNamespace("oak_planks"), 0);
        return TemplateRegistry.registerForTest(def, LitematicWriter.schematic(schematicName, 3955, List.of(rb.build())));
    }

    /** How many of the item the handler holds. */
    static int count(@Nullable IItemHandler handler, Item item) {
        int n = 0;
        for (int i = 0; handler != null && i < handler.getSlots(); i++) {
            if (handler.getStackInSlot(i).is(item)) {
                n += handler.getStackInSlot(i).getCount();
            }
        }
        return n;
    }
}
