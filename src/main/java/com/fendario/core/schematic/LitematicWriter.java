package com.fendario.core.schematic;

import com.fendario.core.math.IntPos;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;

/**
 * Builds schematics and writes them as .litematic files (gzipped NBT, version 6).
 */
public final class LitematicWriter {

    private LitematicWriter() {
    }

    /** Collects block states for one region; unset cells stay air. */
    public static final class RegionBuilder {
        private final String name;
        private final IntPos origin;
        private final IntPos size;
        private final String[] states;

        public RegionBuilder(String name, IntPos origin, IntPos size) {
            this.name = name;
            this.origin = origin;
            this.size = size;
            this.states = new String[size.x() * size.y() * size.z()];
            Arrays.fill(states, Schematic.AIR);
        }

        public RegionBuilder set(int x, int y, int z, String state) {
            states[(y * size.z() + z) * size.x() + x] = state;
            return this;
        }

        public Schematic.Region build() {
            return new Schematic.Region(name, origin, size, states.clone());
        }
    }

    public static Schematic schematic(String name, int dataVersion, List<Schematic.Region> regions) {
        return new Schematic(name, dataVersion, List.copyOf(regions));
    }

    public static byte[] write(Schematic schematic) {
        CompoundTag root = new CompoundTag();
        root.putInt("Version", 6);
        root.putInt("MinecraftDataVersion", schematic.dataVersion());
        CompoundTag meta = new CompoundTag();
        meta.putString("Name", schematic.name());
        meta.putInt("RegionCount", schematic.regions().size());
        meta.put("EnclosingSize", vec(schematic.size()));
        meta.putInt("TotalBlocks", schematic.totalBlocks());
        root.put("Metadata", meta);
        CompoundTag regions = new CompoundTag();
        for (Schematic.Region r : schematic.regions()) {
            regions.put(r.name(), region(r));
        }
        root.put("Regions", regions);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            NbtIo.writeCompressed(root, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static CompoundTag region(Schematic.Region r) {
        // Air is always palette entry 0, as Litematica writes it.
        Map<String, Integer> palette = new LinkedHashMap<>();
        palette.put(Schematic.AIR, 0);
        int[] index = new int[r.states().length];
        for (int i = 0; i < index.length; i++) {
            String s = Schematic.isAir(r.states()[i]) ? Schematic.AIR : r.states()[i];
            index[i] = palette.computeIfAbsent(s, k -> palette.size());
        }
        ListTag paletteTag = new ListTag();
        for (String s : palette.keySet()) {
            paletteTag.add(stateTag(s));
        }
        int bits = bits(palette.size());
        // Values are packed back to back and may span two longs.
        long[] data = new long[(int) (((long) index.length * bits + 63) / 64)];
        for (int i = 0; i < index.length; i++) {
            long bit = (long) i * bits;
            int at = (int) (bit >> 6);
            int off = (int) (bit & 63);
            data[at] |= (long) index[i] << off;
            if (off + bits > 64) {
                data[at + 1] |= (long) index[i] >>> (64 - off);
            }
        }
        CompoundTag tag = new CompoundTag();
        tag.put("Position", vec(r.origin()));
        tag.put("Size", vec(r.size()));
        tag.put("BlockStatePalette", paletteTag);
        tag.putLongArray("BlockStates", data);
        return tag;
    }

    /** Bits per entry: at least 2, enough for every palette index. */
    static int bits(int paletteSize) {
        return Math.max(2, 32 - Integer.numberOfLeadingZeros(paletteSize - 1));
    }

    /** "minecraft:oak_log[axis=y]" as {Name, Properties{axis: "y"}}. */
    public static CompoundTag stateTag(String state) {
        CompoundTag tag = new CompoundTag();
        int open = state.indexOf('[');
        tag.putString("Name", open < 0 ? state : state.substring(0, open));
        if (open >= 0 && state.endsWith("]")) {
            CompoundTag props = new CompoundTag();
            for (String kv : state.substring(open + 1, state.length() - 1).split(",")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    props.putString(kv.substring(0, eq).trim(), kv.substring(eq + 1).trim());
                }
            }
            tag.put("Properties", props);
        }
        return tag;
    }

    private static CompoundTag vec(IntPos p) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("x", p.x());
        tag.putInt("y", p.y());
        tag.putInt("z", p.z());
        return tag;
    }
}
