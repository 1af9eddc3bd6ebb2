package com.fendario.core.schematic;

import com.fendario.core.math.IntPos;

import java.util.ArrayList;
import java.util.List;

/**
 * A structure as block-state strings ("minecraft:oak_log[axis=y]"), in one or more regions.
 */
public record Schematic(String name, int dataVersion, List<Region> regions) {

    public static final String AIR = "minecraft:air";

    /**
     * A box of blocks placed at {@code origin}; {@code states[(y * size.z + z) * size.x + x]}, air for empty.
     */
    public record Region(String name, IntPos origin, IntPos size, String[] states) {

        public String state(int x, int y, int z) {
            return states[(y * size.z() + z) * size.x() + x];
        }
    }

    /** A non-air block, relative to the min corner of the enclosing box. */
    public record Block(IntPos pos, String state) {
    }

    public static boolean isAir(String state) {
        return state.equals(AIR) || state.equals("minecraft:cave_air") || state.equals("minecraft:void_air");
    }

    /** Min corner of all regions, in schematic coordinates. */
    public IntPos min() {
        return new IntPos(regions.stream().mapToInt(r -> r.origin().x()).min().orElse(0),
                regions.stream().mapToInt(r -> r.origin().y()).min().orElse(0),
                regions.stream().mapToInt(r -> r.origin().z()).min().orElse(0));
    }

    /** Size of the box enclosing all regions. */
    public IntPos size() {
        IntPos min = min();
        int x = 0, y = 0, z = 0;
        for (Region r : regions) {
            x = Math.max(x, r.origin().x() + r.size().x() - min.x());
            y = Math.max(y, r.origin().y() + r.size().y() - min.y());
            z = Math.max(z, r.origin().z() + r.size().z() - min.z());
        }
        return new IntPos(x, y, z);
    }

    /** Every non-air block, region by region, each bottom-up. */
    public List<Block> blocks() {
        IntPos min = min();
        List<Block> out = new ArrayList<>();
        for (Region r : regions) {
            IntPos s = r.size();
            for (int y = 0; y < s.y(); y++)
                for (int z = 0; z < s.z(); z++)
                    for (int x = 0; x < s.x(); x++) {
                        String state = r.state(x, y, z);
                        if (!isAir(state)) {
                            out.add(new Block(new IntPos(r.origin().x() + x - min.x(),
                                    r.origin().y() + y - min.y(), r.origin().z() + z - min.z()), state));
                        }
                    }
        }
        return out;
    }

    public int totalBlocks() {
        return blocks().size();
    }
}
