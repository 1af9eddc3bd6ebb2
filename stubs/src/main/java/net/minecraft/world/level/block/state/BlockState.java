// Stand-in for Minecraft's BlockState (stubs/).
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.*;
import static net.minecraft.core.Direction.*;
import static net.minecraft.core.Direction.Axis.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

public class BlockState {
    private final Block block;
    private final Comparable<?>[] values;
    public final int id;

    public BlockState(Block block, Comparable<?>[] values, int id) { this.block = block; this.values = values; this.id = id; }

    private boolean shape(String shapes) { return block.shape.matches(shapes); }
    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    public boolean isAir() { return shape("air"); }
    /**
     * Only air, fluids and these five plants are replaceable, while Minecraft also lets blocks
     * such as fire and dead bushes be replaced.
     */
    public boolean canBeReplaced() { return shape("air|fluid") || block.path.matches("short_grass|tall_grass|fern|large_fern|vine"); }
    public List<Property<?>> getProperties() { return block.properties; }
    public boolean hasProperty(Property<?> p) { return getProperties().contains(p); }

    private int index(Property<?> p) {
        int i = getProperties().indexOf(p);
        if (i < 0) throw new IllegalArgumentException(block.path + " has no " + p.getName());
        return i;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) { return (T) values[index(p)]; }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V value) {
        if (!p.getPossibleValues().contains(value)) throw new IllegalArgumentException(p.getName() + "=" + value);
        var v = values.clone();
        v[index(p)] = value;
        return block.state(v);
    }

    public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
        if (shape("slab") && getValue(SLAB_TYPE) == SlabType.DOUBLE || shape("full|log|leaves|glass|table|chest|barrel")) return true;
        boolean top = shape("slab") ? getValue(SLAB_TYPE) == SlabType.TOP : shape("stairs") && getValue(HALF) == Half.TOP;
        return shape("slab|stairs") && face == (top ? UP : DOWN);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
        // Gives only a full cube or nothing, so slabs, stairs and doors collide as full blocks
        // here, unlike Minecraft's partial shapes.
        return shape("air|fluid|plant|tall|torch") ? Shapes.empty() : Shapes.block();
    }

    public FluidState getFluidState() {
        return !shape("fluid") ? FluidState.EMPTY : block.path.equals("lava") ? FluidState.LAVA : FluidState.WATER;
    }

    public float getDestroySpeed(BlockGetter level, BlockPos pos) {
        // Every breakable solid block gets 1.5, while Minecraft gives each block its own hardness.
        return block.path.matches("bedrock|barrier|command_block|end_portal_frame|reinforced_deepslate") ? -1
                : shape("air|plant|tall|torch") ? 0 : 1.5F;
    }

    public BlockState rotate(Rotation rotation) {
        var v = values.clone();
        for (int i = 0; i < v.length; i++) {
            if (v[i] instanceof Direction d) v[i] = rotation.rotate(d);
            else if (v[i] instanceof Axis a && a != Y && rotation.ordinal() % 2 == 1) v[i] = a == X ? Z : X;
        }
        return block.state(v);
    }
}
