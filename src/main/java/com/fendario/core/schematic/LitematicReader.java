package com.fendario.core.schematic;

import com.fendario.core.math.IntPos;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;

/**
 * Reads .litematic files (gzipped NBT) back into a {@link Schematic}.
 */
public final class LitematicReader {

    private LitematicReader() {
    }

    public static Schematic read(byte[] bytes) throws IOException {
        return read(new ByteArrayInputStream(bytes));
    }

    public static Schematic read(InputStream in) throws IOException {
        CompoundTag root = NbtIo.readCompressed(in, NbtAccounter.unlimitedHeap());
        CompoundTag regions = root.getCompound("Regions");
        List<Schematic.Region> out = new ArrayList<>();
        for (String name : regions.getAllKeys()) {
            out.add(region(name, regions.getCompound(name)));
        }
        return new Schematic(root.getCompound("Metadata").getString("Name"),
                root.getInt("MinecraftDataVersion"), out);
    }

    private static Schematic.Region region(String name, CompoundTag tag) {
        IntPos size = vec(tag.getCompound("Size"));
        ListTag paletteTag = tag.getList("BlockStatePalette", Tag.TAG_COMPOUND);
        String[] palette = new String[paletteTag.size()];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = stateString(paletteTag.getCompound(i));
        }
        int bits = LitematicWriter.bits(palette.length);
        long mask = (1L << bits) - 1;
        long[] data = tag.getLongArray("BlockStates");
        String[] states = new String[size.x() * size.y() * size.z()];
        for (int i = 0; i < states.length; i++) {
            long bit = (long) i * bits;
            int at = (int) (bit >> 6);
            int off = (int) (bit & 63);
            long v = data[at] >>> off;
            if (off + bits > 64) {
                v |= data[at + 1] << (64 - off);
            }
            int idx = (int) (v & mask);
            states[i] = idx < palette.length ? palette[idx] : Schematic.AIR;
        }
        return new Schematic.Region(name, vec(tag.getCompound("Position")), size, states);
    }

    /** {Name, Properties} as "name[key=value,...]", keys sorted. */
    public static String stateString(CompoundTag tag) {
        String name = tag.getString("Name");
        CompoundTag props = tag.getCompound("Properties");
        if (props.isEmpty()) {
            return name;
        }
        StringBuilder sb = new StringBuilder(name).append('[');
        for (String key : new TreeSet<>(props.getAllKeys())) {
            if (sb.charAt(sb.length() - 1) != '[') {
                sb.append(',');
            }
            sb.append(key).append('=').append(props.getString(key));
        }
        return sb.append(']').toString();
    }

    private static IntPos vec(CompoundTag tag) {
        return new IntPos(tag.getInt("x"), tag.getInt("y"), tag.getInt("z"));
    }
}
