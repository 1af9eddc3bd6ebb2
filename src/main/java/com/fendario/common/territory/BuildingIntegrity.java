package com.fendario.common.territory;

import com.fendario.common.BlockPlacer;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.Schematic;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** How much of a building stands: the share of its template's blocks that the world holds. */
@EventBusSubscriber(modid = "fendario")
public final class BuildingIntegrity {

    /** Ticks between checks of every building in active territories. */
    private static final int INTERVAL = 100;

    private BuildingIntegrity() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server.getTickCount() % INTERVAL != 0) {
            return;
        }
        for (Territory t : List.copyOf(TerritoryManager.data(server).all())) {
            if (t.isActive()) {
                for (RegisteredBuilding b : List.copyOf(t.buildings())) {
                    checkNow(server, t, b);
                }
            }
        }
    }

    /** Measures the building now; a building whose template or level is gone keeps its value. */
    public static void checkNow(MinecraftServer server, Territory territory, RegisteredBuilding building) {
        ServerLevel level = server.getLevel(territory.dimension());
        TemplateRegistry.Entry entry = TemplateRegistry.entry(building.templateId());
        if (level == null || entry == null) {
            return;
        }
        Map<BlockPos, BlockState> blocks = layout(entry.schematic(), building.rotation());
        int present = 0;
        for (var e : blocks.entrySet()) {
            if (level.getBlockState(building.min().offset(e.getKey())).is(e.getValue().getBlock())) {
                present++;
            }
        }
        float integrity = blocks.isEmpty() ? 1.0F : present / (float) blocks.size();
        if (integrity != building.integrity()) {
            building.setIntegrity(integrity);
            TerritoryManager.data(server).setDirty();
        }
    }

    /** The schematic's blocks turned by the rotation, relative to the turned box's min corner. */
    public static Map<BlockPos, BlockState> layout(Schematic schematic, Rotation rotation) {
        IntPos size = schematic.size();
        BlockPos a = turn(0, 0, 0, rotation);
        BlockPos b = turn(size.x() - 1, 0, size.z() - 1, rotation);
        BlockPos shift = new BlockPos(Math.min(a.getX(), b.getX()), 0, Math.min(a.getZ(), b.getZ()));
        Map<String, BlockState> parsed = new HashMap<>();
        Map<BlockPos, BlockState> result = new LinkedHashMap<>();
        for (Schematic.Block block : schematic.blocks()) {
            IntPos p = block.pos();
            BlockState state = parsed.computeIfAbsent(block.state(), BlockPlacer::state).rotate(rotation);
            if (!state.isAir()) {
                result.put(turn(p.x(), p.y(), p.z(), rotation).subtract(shift), state);
            }
        }
        return result;
    }

    /** Turns a position around the origin as Rotation does. */
    private static BlockPos turn(int x, int y, int z, Rotation rotation) {
        return switch (rotation) {
            case NONE -> new BlockPos(x, y, z);
            case CLOCKWISE_90 -> new BlockPos(-z, y, x);
            case CLOCKWISE_180 -> new BlockPos(-x, y, -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, -x);
        };
    }
}
