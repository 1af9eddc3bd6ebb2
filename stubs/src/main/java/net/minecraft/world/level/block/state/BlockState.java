// Stand-in for Minecraft's BlockState (stubs/): a block with property values; behaviour follows the block's stand-in shape.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

public class BlockState {
    private final Block owner;
    private final Comparable<?>[] values;
    /** Stand-in: the global state id (Block.getId). */
    public final int id;

    public BlockState(Block owner, Comparable<?>[] values, int id) { this.owner = owner; this.values = values; this.id = id; }

    public Block getBlock() { return owner; }
    public boolean is(Block block) { return owner == block; }
    public boolean isAir() { return owner.shape.equals("air"); }
    private String path() { return BuiltInRegistries.BLOCK.getKey(owner).getPath(); }
    public boolean canBeReplaced() { return isAir() || owner.shape.equals("fluid") || Set.of("short_grass", "fern", "dead_bush", "vine", "tall_grass", "large_fern").contains(path()); }
    public List<Property<?>> getProperties() { return owner.getProperties(); }
    public boolean hasProperty(Property<?> p) { return getProperties().contains(p); }

    public Map<Property<?>, Comparable<?>> getValues() {
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) m.put(getProperties().get(i), values[i]);
        return m;
    }

    private int index(Property<?> p) {
        int i = getProperties().indexOf(p);
        if (i < 0) throw new IllegalArgumentException("Cannot get property " + p.getName() + " as it does not exist in " + owner);
        return i;
    }

    public <T extends Comparable<T>> T getValue(Property<T> p) { return p.getValueClass().cast(values[index(p)]); }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        Comparable<?>[] v = values.clone();
        v[index(p)] = value;
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException("Cannot set property " + p.getName() + " to " + value);
        return owner.state(v);
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        return switch (owner.shape) {
            case "full", "log", "leaves", "glass", "table", "chest", "barrel" -> true;
            case "slab" -> getValue(SLAB_TYPE) == SlabType.DOUBLE || face == (getValue(SLAB_TYPE) == SlabType.TOP ? Direction.UP : Direction.DOWN);
            case "stairs" -> face == (getValue(HALF) == Half.TOP ? Direction.UP : Direction.DOWN);
            default -> false;
        };
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        return Set.of("air", "fluid", "plant", "tall", "torch").contains(owner.shape) ? Shapes.empty() : Shapes.block();
    }

    public FluidState getFluidState() {
        if (owner.shape.equals("fluid")) return path().equals("lava") ? FluidState.LAVA : FluidState.WATER;
        return hasProperty(WATERLOGGED) && getValue(WATERLOGGED) ? FluidState.WATER : FluidState.EMPTY;
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        if (Set.of("bedrock", "barrier", "command_block", "end_portal_frame", "reinforced_deepslate").contains(path())) return -1;
        return Set.of("air", "plant", "tall", "torch").contains(owner.shape) ? 0 : 1.5F;
    }

    /** Turns facings and horizontal axes, and moves fence/pane sides. */
    public BlockState rotate(Rotation rotation) {
        List<Property<?>> props = getProperties();
        Comparable<?>[] v = values.clone();
        boolean quarter = rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
        for (int i = 0; i < v.length; i++) {
            Direction side = props.get(i) instanceof BooleanProperty ? Direction.byName(props.get(i).getName()) : null;
            if (values[i] instanceof Direction d) v[i] = rotation.rotate(d);
            else if (values[i] instanceof Direction.Axis a && a != Direction.Axis.Y && quarter) v[i] = a == Direction.Axis.X ? Direction.Axis.Z : Direction.Axis.X;
            else if (side != null)
                for (int j = 0; j < v.length; j++) if (props.get(j).getName().equals(rotation.rotate(side).getName())) v[j] = values[i];
        }
        return owner.state(v);
    }

    /** Stand-in helper: a value's serialized name. */
    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.getName((T) v); }

    @Override public String toString() { return net.minecraft.commands.arguments.blocks.BlockStateParser.serialize(this); }
}
