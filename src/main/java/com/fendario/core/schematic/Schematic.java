/*
 * Holds a structure as named regions of block-state strings, each with its own origin and size.
 * size gives the enclosing box measured from the smallest origin over all regions, and blocks
 * lists the non-air cells relative to that same corner.
 */
package com.fendario.core.schematic;

import com.fendario.core.math.IntPos;

import java.util.ArrayList;
import java.util.List;

/** A structure of block-state strings ("minecraft:oak_log[axis=y]") in regions. */
public record Schematic(String name, int dataVersion, List<Region> regions) {
    public static final String AIR = "minecraft:air";
    /** Blocks at {@code origin}: {@code states[(y * size.z + z) * size.x + x]}. */
    public record Region(String name, IntPos origin, IntPos size, String[] states) {}
    /** A non-air block, from the min corner of all regions. */
    public record Block(IntPos pos, String state) {}
    /**
     * Cave and void air also count as air, so blocks skips them and the writer packs them as plain
     * air.
     */
    public static boolean isAir(String state) {
        return state.equals(AIR) || state.equals("minecraft:cave_air") || state.equals("minecraft:void_air");
    }
    /**
     * With no regions, each axis falls back to 0.
     */
    IntPos min() {
        return new IntPos(regions.stream().mapToInt(r -> r.origin().x()).min().orElse(0),
                regions.stream().mapToInt(r -> r.origin().y()).min().orElse(0),
                regions.stream().mapToInt(r -> r.origin().z()).min().orElse(0));
    }
    public IntPos size() {
        IntPos m = min();
        int x = 0, y = 0, z = 0;
        for (Region r : regions) {
            // This is the far edge of each region minus the min corner: regions at x 0 with size 3
            // and at x 5 with size 2 give a width of 7.
            x = Math.max(x, r.origin().x() + r.size().x() - m.x());
            y = Math.max(y, r.origin().y() + r.size().y() - m.y());
            z = Math.max(z, r.origin().z() + r.size().z() - m.z());
        }
        return new IntPos(x, y, z);
    }
    /** Region by region, each bottom-up. */
    public List<Block> blocks() {
        IntPos m = min();
        List<Block> out = new ArrayList<>();
        for (Region r : regions) {
            IntPos s = r.size(), o = r.origin();
            // i walks the states in the same x, then z, then y order that RegionBuilder.set
            // writes, so no index formula is needed.
            int i = 0;
            for (int y = 0; y < s.y(); y++)
                for (int z = 0; z < s.z(); z++)
                    for (int x = 0; x < s.x(); x++, i++)
                        if (!isAir(r.states()[i]))
                            out.add(new Block(new IntPos(o.x() + x - m.x(), o.y() + y - m.y(), o.z() + z - m.z()),
                                    r.states()[i]));
        }
        return out;
    }
}
