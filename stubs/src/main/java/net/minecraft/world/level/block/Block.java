// Stand-in for Minecraft's Block (stubs/).
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

public class Block implements ItemLike {
    public static final int UPDATE_ALL = 3;
    private static final List<BlockState> STATES = new ArrayList<>();
    public final String path, shape;
    public final List<Property<?>> properties;
    private final Map<List<Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;

    public Block(String path, String shape) {
        this.path = path;
        this.shape = shape;
        // Only these properties exist for each shape string. Minecraft's blocks have more, such as
        // waterlogged and shape on stairs, powered on doors and occupied on beds.
        properties = switch (shape) {
            case "log" -> List.of(AXIS);
            case "stairs" -> List.of(HORIZONTAL_FACING, HALF);
            case "slab" -> List.of(SLAB_TYPE);
            case "door" -> List.of(HORIZONTAL_FACING, DOUBLE_BLOCK_HALF, DOOR_HINGE, OPEN);
            case "bed" -> List.of(HORIZONTAL_FACING, BED_PART);
            case "tall" -> List.of(DOUBLE_BLOCK_HALF);
            case "table" -> path.matches("furnace|smoker|stonecutter|loom") ? List.of(HORIZONTAL_FACING) : List.of();
            default -> List.of();
        };
        defaultState = state(properties.stream().map(p -> p.getPossibleValues().iterator().next()).toArray(Comparable<?>[]::new));
    }

    public BlockState state(Comparable<?>[] values) {
        return states.computeIfAbsent(List.of(values), k -> {
            STATES.add(new BlockState(this, values.clone(), STATES.size()));
            return STATES.getLast();
        });
    }

    public BlockState defaultBlockState() { return defaultState; }
    public MutableComponent getName() { return Component.translatable("block.minecraft." + path); }
    @Override public Item asItem() { return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(path)); }
    public static int getId(BlockState state) { return state.id; }
    public static BlockState stateById(int id) { return id >= 0 && id < STATES.size() ? STATES.get(id) : Blocks.AIR.defaultBlockState(); }
}
