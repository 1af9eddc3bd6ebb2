/*
 * Writes a Schematic as gzipped NBT with Version 6, a Metadata block (name, region count,
 * enclosing size, non-air block count) and one compound per region. RegionBuilder fills a region
 * cell by cell and then copies it out. region() builds a palette with air first and packs each
 * cell's palette index into longs, the layout LitematicReader unpacks.
 */
package com.fendario.core.schematic;

import com.fendario.core.math.IntPos;

import java.io.*;
import java.util.*;

import net.minecraft.nbt.*;

/** Builds schematics and writes .litematic files (gzipped NBT, version 6). */
public final class LitematicWriter {

    /** One region; unset cells stay air. */
    public record RegionBuilder(String name, IntPos origin, IntPos size, String[] states) {
        /**
         * Every cell starts as air, so only blocks need set calls.
         */
        public RegionBuilder(String name, IntPos origin, IntPos size) {
            this(name, origin, size, new String[size.x() * size.y() * size.z()]);
            Arrays.fill(states, Schematic.AIR);
        }

        public RegionBuilder set(int x, int y, int z, String state) {
            // x runs fastest, then z, then y: in a 3 × 2 × 3 region, cell (2, 1, 2) is (1 * 3 + 2)
            // * 3 + 2 = 17.
            states[(y * size.z() + z) * size.x() + x] = state;
            return this;
        }

        /**
         * The array is cloned, so later set calls do not change a region already built.
         */
        public Schematic.Region build() { return new Schematic.Region(name, origin, size, states.clone()); }
    }

    public static Schematic schematic(String name, int dataVersion, List<Schematic.Region> regions) {
        return new Schematic(name, dataVersion, List.copyOf(regions));
    }

    public static byte[] write(Schematic s) {
        CompoundTag root = new CompoundTag(), meta = new CompoundTag(), regions = new CompoundTag();
        root.putInt("Version", 6);
        root.putInt("MinecraftDataVersion", s.dataVersion());
        meta.putString("Name", s.name());
        meta.putInt("RegionCount", s.regions().size());
        meta.put("EnclosingSize", vec(s.size()));
        meta.putInt("TotalBlocks", s.blocks().size());
        root.put("Metadata", meta);
        s.regions().forEach(r -> regions.put(r.name(), region(r)));
        root.put("Regions", regions);
        var out = new ByteArrayOutputStream();
        try {
            NbtIo.writeCompressed(root, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static CompoundTag region(Schematic.Region r) {
        // Air is always entry 0.
        Map<String, Integer> palette = new LinkedHashMap<>(Map.of(Schematic.AIR, 0));
        // Cave and void air become plain air; each new state takes the next index in first-seen
        // order.
        int[] index = Arrays.stream(r.states()).map(s -> Schematic.isAir(s) ? Schematic.AIR : s)
                .mapToInt(s -> palette.computeIfAbsent(s, k -> palette.size())).toArray();
        int bits = bits(palette.size());
        // Packed back to back, spanning longs.
        long[] data = new long[(int) (((long) index.length * bits + 63) / 64)];
        for (int i = 0; i < index.length; i++) {
            long v = index[i], bit = (long) i * bits;
            int at = (int) (bit >> 6), off = (int) (bit & 63);
            data[at] |= v << off;
            // At 3 bits, entry 21 starts at bit 63, so one bit goes into long 0 and two into long
            // 1.
            if (off + bits > 64) data[at + 1] |= v >>> (64 - off);
        }
        var tag = new CompoundTag();
        var paletteTag = new ListTag();
        palette.keySet().forEach(s -> paletteTag.add(stateTag(s)));
        tag.put("BlockStatePalette", paletteTag);
        tag.put("Position", vec(r.origin()));
        tag.put("Size", vec(r.size()));
        tag.putLongArray("BlockStates", data);
        return tag;
    }

    /** Bits per entry: at least 2. */
    static int bits(int paletteSize) {
        // The smallest width that holds index paletteSize - 1, never below 2: a palette of 5 needs
        // 3 bits, and a palette of 1 or 2 still gets 2.
        return Math.max(2, 32 - Integer.numberOfLeadingZeros(paletteSize - 1));
    }

    /** "minecraft:oak_log[axis=y]" as {Name, Properties{axis: "y"}}. */
    public static CompoundTag stateTag(String state) {
        CompoundTag tag = new CompoundTag(), props = new CompoundTag();
        int open = state.indexOf('[');
        tag.putString("Name", open < 0 ? state : state.substring(0, open));
        // Properties are parsed only when the string ends with ']'; pairs without a key before '='
        // are skipped, and keys and values are trimmed.
        if (open >= 0 && state.endsWith("]")) {
            for (String kv : state.substring(open + 1, state.length() - 1).split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) props.putString(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
            }
            tag.put("Properties", props);
        }
        return tag;
    }

    private static CompoundTag vec(IntPos p) {
        var tag = new CompoundTag();
        tag.putInt("x", p.x());
        tag.putInt("y", p.y());
        tag.putInt("z", p.z());
        return tag;
    }
}
