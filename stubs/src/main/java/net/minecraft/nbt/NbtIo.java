// Stand-in for Minecraft's NbtIo (stubs/): real binary NBT, gzipped for files.
package net.minecraft.nbt;

import java.io.*;
import java.util.zip.*;

public final class NbtIo {
    public static CompoundTag readCompressed(InputStream in, NbtAccounter a) throws IOException {
        return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))), a);
    }
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream d = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        write(tag, d);
        d.close();
    }
    public static CompoundTag read(DataInput in, NbtAccounter a) throws IOException {
        if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(Tag.TAG_COMPOUND, in, a, 0);
    }
    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    private static Tag readPayload(byte id, DataInput in, NbtAccounter a, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tree too deep");
        a.accountBytes(8);
        switch (id) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_BYTE_ARRAY: { byte[] v = new byte[count(in, a, 1)]; in.readFully(v); return new ByteArrayTag(v); }
            case Tag.TAG_INT_ARRAY: { int[] v = new int[count(in, a, 4)]; for (int i = 0; i < v.length; i++) v[i] = in.readInt(); return new IntArrayTag(v); }
            case Tag.TAG_LONG_ARRAY: { long[] v = new long[count(in, a, 8)]; for (int i = 0; i < v.length; i++) v[i] = in.readLong(); return new LongArrayTag(v); }
            case Tag.TAG_LIST: {
                byte type = in.readByte();
                ListTag l = new ListTag();
                for (int i = count(in, a, 4); i > 0; i--) l.add(readPayload(type, in, a, depth + 1));
                return l;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                for (byte t; (t = in.readByte()) != Tag.TAG_END; ) c.tags.put(in.readUTF(), readPayload(t, in, a, depth + 1));
                return c;
            }
            default: throw new IOException("Unknown NBT tag type " + id);
        }
    }
    private static int count(DataInput in, NbtAccounter a, int size) throws IOException {
        int n = in.readInt();
        if (n < 0) throw new IOException("Negative NBT length " + n);
        a.accountBytes((long) n * size);
        return n;
    }
}
