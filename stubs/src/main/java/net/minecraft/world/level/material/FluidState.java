// Stand-in for Minecraft's FluidState (stubs/).
package net.minecraft.world.level.material;

/**
 * Three fixed states, with no fluid amounts or flowing variants.
 */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(), WATER = new FluidState(), LAVA = new FluidState();

    public boolean isEmpty() { return this == EMPTY; }
}
