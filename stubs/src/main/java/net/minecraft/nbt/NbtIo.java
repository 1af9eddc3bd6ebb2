// Stand-in for Minecraft's NbtIo (stubs/): real binary NBT, gzipped.
package net.minecraft.nbt;

import java.io.*;
import java.util.List;
import java.util.zip.*;

public final class NbtIo {
    private static final List<Class<?>> TYPES = List.of(Byte.class, Short.class, Integer.class, Long.class, Float.class,
            Double.class, byte[].class, String.class, ListTag.class, CompoundTag.class, int[].class, long[].class);

    static int id(Object v) { return TYPES.indexOf(v.getClass()) + 1; }

    /**
     * The accounter is ignored, so no size or depth limit applies; the game's reader counts bytes
     * read and nesting depth through it.
     */
    public static CompoundTag readCompressed(InputStream in, NbtAccounter a) throws IOException {
        var d = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)));
        if (d.readByte() != 10) throw new IOException("Root tag must be a named compound tag");
        d.readUTF();
        return (CompoundTag) read(10, d);
    }
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        try (var d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)))) {
            d.writeByte(10);
            d.writeUTF("");
            write(tag, d);
        }
    }

    static Object read(int type, DataInput in) throws IOException {
        return switch (type) {
            case 1 -> in.readByte();
            case 2 -> in.readShort();
            case 3 -> in.readInt();
            case 4 -> in.readLong();
            case 5 -> in.readFloat();
            case 6 -> in.readDouble();
            case 7 -> { var a = new byte[in.readInt()]; in.readFully(a); yield a; }
            case 8 -> in.readUTF();
            case 9 -> {
                int t = in.readByte();
                var l = new ListTag();
                for (int n = in.readInt(); n > 0; n--) l.add(read(t, in));
                yield l;
            }
            case 10 -> {
                var c = new CompoundTag();
                for (int t; (t = in.readByte()) != 0; ) c.tags.put(in.readUTF(), read(t, in));
                yield c;
            }
            case 11 -> { var a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); yield a; }
            case 12 -> { var a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); yield a; }
            default -> throw new IOException("Unknown NBT tag type " + type);
        };
    }

    static void write(Object v, DataOutput out) throws IOException {
        switch (v) {
            case Byte b -> out.writeByte(b);
            case Short s -> out.writeShort(s);
            case Integer i -> out.writeInt(i);
            case Long l -> out.writeLong(l);
            case Float f -> out.writeFloat(f);
            case Double d -> out.writeDouble(d);
            case byte[] a -> { out.writeInt(a.length); out.write(a); }
            case String s -> out.writeUTF(s);
            case ListTag l -> {
                // The element type comes from the first element alone; unlike the game's ListTag,
                // nothing here stops mixed element types, which would be written under the wrong
                // type id.
                out.writeByte(l.isEmpty() ? 0 : id(l.get(0)));
                out.writeInt(l.size());
                for (Object e : l) write(e, out);
            }
            case CompoundTag c -> {
                for (var e : c.tags.entrySet()) {
                    out.writeByte(id(e.getValue()));
                    out.writeUTF(e.getKey());
                    write(e.getValue(), out);
                }
                out.writeByte(0);
            }
            case int[] a -> { out.writeInt(a.length); for (int x : a) out.writeInt(x); }
            default -> { long[] a = (long[]) v; out.writeInt(a.length); for (long x : a) out.writeLong(x); }
        }
    }
}
