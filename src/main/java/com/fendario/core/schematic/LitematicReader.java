/*
 * Parses gzipped NBT into a Schematic: the name from Metadata, the data version, and one region
 * per key of Regions. Each region's palette is turned into state strings, and its packed
 * BlockStates array is unpacked with the bit width from LitematicWriter.bits.
 */
package com.fendario.core.schematic;

import com.fendario.core.math.IntPos;

import java.io.*;
import java.util.*;

import net.minecraft.nbt.*;

/** Reads .litematic files. */
public final class LitematicReader {
    public static Schematic read(byte[] bytes) throws IOException {
        CompoundTag root = NbtIo.readCompressed(new ByteArrayInputStream(bytes), NbtAccounter.unlimitedHeap());
        CompoundTag regions = root.getCompound("Regions");
        return new Schematic(root.getCompound("Metadata").getString("Name"), root.getInt("MinecraftDataVersion"),
                regions.getAllKeys().stream().map(name -> region(name, regions.getCompound(name))).toList());
    }
    private static Schematic.Region region(String name, CompoundTag tag) {
        IntPos raw = vec(tag.getCompound("Size")), pos = vec(tag.getCompound("Position"));
        // a negative size runs back from the position
        IntPos size = new IntPos(Math.abs(raw.x()), Math.abs(raw.y()), Math.abs(raw.z()));
        // With position x 5 and size x -3, the size becomes 3 and the origin 5 + min(0, -2) = 3,
        // covering 3..5; a positive size leaves the origin at the position.
        IntPos origin = new IntPos(pos.x() + Math.min(0, raw.x() + 1), pos.y() + Math.min(0, raw.y() + 1),
                pos.z() + Math.min(0, raw.z() + 1));
        ListTag paletteTag = tag.getList("BlockStatePalette", Tag.TAG_COMPOUND);
        String[] palette = new String[paletteTag.size()];
        for (int i = 0; i < palette.length; i++) palette[i] = stateString(paletteTag.getCompound(i));
        int bits = LitematicWriter.bits(palette.length);
        long[] data = tag.getLongArray("BlockStates");
        String[] states = new String[size.x() * size.y() * size.z()];
        for (int i = 0; i < states.length; i++) {
            // Entry i starts at bit i * bits; with 5 bits, entry 13 starts at bit 65, giving at =
            // 1 and off = 1.
            long bit = (long) i * bits;
            int at = (int) (bit >> 6), off = (int) (bit & 63);
            long v = data[at] >>> off;
            // An entry crossing a long boundary takes its high bits from the next long: at 5 bits,
            // entry 12 starts at bit 60 and its last bit is in long 1.
            if (off + bits > 64) v |= data[at + 1] << (64 - off);
            int idx = (int) (v & ((1L << bits) - 1));
            // An index past the palette reads as air instead of failing.
            states[i] = idx < palette.length ? palette[idx] : Schematic.AIR;
        }
        return new Schematic.Region(name, origin, size, states);
    }
    /** {Name, Properties} as "name[key=value,...]", keys sorted. */
    static String stateString(CompoundTag tag) {
        CompoundTag props = tag.getCompound("Properties");
        StringJoiner sj = new StringJoiner(",", "[", "]");
        // Keys are sorted, so equal states give equal strings whatever the tag's key order.
        new TreeSet<>(props.getAllKeys()).forEach(k -> sj.add(k + "=" + props.getString(k)));
        return tag.getString("Name") + (props.isEmpty() ? "" : sj);
    }
    private static IntPos vec(CompoundTag tag) {
        return new IntPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
    }
}
