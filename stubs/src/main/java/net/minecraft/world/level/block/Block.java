// Stand-in for Minecraft's Block (stubs/): one block of the stand-in list, its shape and its canonical states.
package net.minecraft.world.level.block;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BarrelBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

public class Block implements ItemLike {
    public static final int UPDATE_ALL = 3;
    private static final List<BlockState> STATES = new ArrayList<>();

    /** Stand-in: the shape from standin/blocks.txt (air, full, log, stairs, slab, door, ...). */
    public final String shape;
    private final List<Property<?>> properties = new ArrayList<>();
    private final Map<List<Comparable<?>>, BlockState> states = new HashMap<>();
    private final BlockState defaultState;
    Holder.Reference<Block> holder;

    public Block(String path, String shape) {
        this.shape = shape;
        properties.addAll(switch (shape) {
            case "log" -> List.of(AXIS);
            case "stairs" -> List.of(HORIZONTAL_FACING, HALF, WATERLOGGED);
            case "slab" -> List.of(SLAB_TYPE, WATERLOGGED);
            case "fence", "pane" -> List.of(NORTH, EAST, SOUTH, WEST, WATERLOGGED);
            case "door" -> List.of(HORIZONTAL_FACING, DOUBLE_BLOCK_HALF, DOOR_HINGE, OPEN);
            case "trapdoor" -> List.of(HORIZONTAL_FACING, HALF, OPEN, WATERLOGGED);
            case "bed" -> List.of(HORIZONTAL_FACING, BED_PART);
            case "tall" -> List.of(DOUBLE_BLOCK_HALF);
            case "chest" -> List.of(HORIZONTAL_FACING, WATERLOGGED);
            case "barrel" -> List.of(FACING, OPEN);
            case "torch" -> path.contains("wall_") ? List.of(HORIZONTAL_FACING) : List.of();
            case "table" -> Set.of("furnace", "blast_furnace", "smoker", "stonecutter", "loom").contains(path) ? List.of(HORIZONTAL_FACING)
                    : Set.of("dropper", "dispenser", "observer").contains(path) ? List.of(FACING) : List.of();
            default -> List.of();
        });
        properties.sort(Comparator.comparing(Property::getName));
        defaultState = state(properties.stream().map(p -> p == AXIS ? Direction.Axis.Y : p == HALF ? Half.BOTTOM
                : p == SLAB_TYPE ? SlabType.BOTTOM : p == DOUBLE_BLOCK_HALF ? DoubleBlockHalf.LOWER : p == BED_PART ? BedPart.FOOT
                : p instanceof BooleanProperty ? false : p.getPossibleValues().iterator().next()).toArray(Comparable<?>[]::new));
    }

    /** Stand-in: the canonical state with these property values (in getProperties() order). */
    public BlockState state(Comparable<?>[] values) {
        synchronized (STATES) {
            return states.computeIfAbsent(List.of(values), k -> {
                BlockState s = new BlockState(this, values.clone(), STATES.size());
                STATES.add(s);
                return s;
            });
        }
    }

    public List<Property<?>> getProperties() { return Collections.unmodifiableList(properties); }
    public BlockState defaultBlockState() { return defaultState; }
    public Holder.Reference<Block> builtInRegistryHolder() { return holder; }
    public String getDescriptionId() { return BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block"); }
    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }
    @Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return shape.equals("chest") ? new ChestBlockEntity(pos, state) : shape.equals("barrel") ? new BarrelBlockEntity(pos, state) : null;
    }

    public static int getId(@Nullable BlockState state) { return state == null ? 0 : state.id; }

    public static BlockState stateById(int id) {
        synchronized (STATES) {
            return id >= 0 && id < STATES.size() ? STATES.get(id) : Blocks.AIR.defaultBlockState();
        }
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
