// Stand-in for Minecraft's FluidState (stubs/): no fluid, or a water/lava source.
package net.minecraft.world.level.material;

public final class FluidState {
    /** Stand-in: the states a block can hold. */
    public static final FluidState EMPTY = new FluidState(), WATER = new FluidState(), LAVA = new FluidState();

    private FluidState() {}

    public boolean isEmpty() { return this == EMPTY; }
}
