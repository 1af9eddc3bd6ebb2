// Stand-in for Minecraft's BlockStateProperties (stubs/).
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;
import static net.minecraft.core.Direction.*;

public class BlockStateProperties {
    /**
     * The value orders differ from Minecraft's; for example, axis lists Y first. Block takes each
     * first value as its default state.
     */
    public static final Property<Axis> AXIS = new Property<>("axis", Axis.Y, Axis.X, Axis.Z);
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing", NORTH, EAST, SOUTH, WEST);
    public static final Property<Half> HALF = new Property<>("half", Half.BOTTOM, Half.TOP);
    public static final Property<DoubleBlockHalf> DOUBLE_BLOCK_HALF = new Property<>("half", DoubleBlockHalf.LOWER, DoubleBlockHalf.UPPER);
    public static final Property<BedPart> BED_PART = new Property<>("part", BedPart.FOOT, BedPart.HEAD);
    public static final Property<DoorHingeSide> DOOR_HINGE = new Property<>("hinge", DoorHingeSide.LEFT, DoorHingeSide.RIGHT);
    public static final Property<SlabType> SLAB_TYPE = new Property<>("type", SlabType.BOTTOM, SlabType.TOP, SlabType.DOUBLE);
    public static final Property<Boolean> OPEN = new Property<>("open", false, true);

    public enum Half { TOP, BOTTOM }
    public enum SlabType { TOP, BOTTOM, DOUBLE }
    public enum DoorHingeSide { LEFT, RIGHT }
}
