// Stand-in for Minecraft's CompoundTag (stubs/): values are tags, strings, boxed numbers or arrays.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;
import net.minecraft.core.UUIDUtil;

public class CompoundTag implements Tag {
    final Map<String, Object> tags = new LinkedHashMap<>();

    public CompoundTag copy() {
        try {
            var b = new ByteArrayOutputStream();
            NbtIo.write(this, new DataOutputStream(b));
            return (CompoundTag) NbtIo.read(TAG_COMPOUND, new DataInputStream(new ByteArrayInputStream(b.toByteArray())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns the replaced value only when it was itself a compound or list; replacing a number,
     * string or array gives null here, while the game returns the old tag of any type.
     */
    public Tag put(String k, Tag v) { return tags.put(k, Objects.requireNonNull(v)) instanceof Tag t ? t : null; }
    public void putInt(String k, int v) { tags.put(k, v); }
    public void putLong(String k, long v) { tags.put(k, v); }
    public void putFloat(String k, float v) { tags.put(k, v); }
    public void putBoolean(String k, boolean v) { tags.put(k, (byte) (v ? 1 : 0)); }
    public void putString(String k, String v) { tags.put(k, Objects.requireNonNull(v)); }
    public void putIntArray(String k, int[] v) { tags.put(k, v); }
    public void putLongArray(String k, long[] v) { tags.put(k, v); }
    public void putUUID(String k, UUID v) { putIntArray(k, UUIDUtil.uuidToIntArray(v)); }

    public boolean contains(String k) { return tags.containsKey(k); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public void remove(String k) { tags.remove(k); }

    private Number num(String k) { return tags.get(k) instanceof Number n ? n : 0; }
    public int getInt(String k) { return num(k).intValue(); }
    public long getLong(String k) { return num(k).longValue(); }
    public float getFloat(String k) { return num(k).floatValue(); }
    public boolean getBoolean(String k) { return num(k).byteValue() != 0; }
    public String getString(String k) { return tags.get(k) instanceof String s ? s : ""; }
    public int[] getIntArray(String k) { return tags.get(k) instanceof int[] a ? a : new int[0]; }
    public long[] getLongArray(String k) { return tags.get(k) instanceof long[] a ? a : new long[0]; }
    public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String k, int type) {
        return tags.get(k) instanceof ListTag l && (l.isEmpty() || NbtIo.id(l.get(0)) == type) ? l : new ListTag();
    }
    public boolean hasUUID(String k) { return getIntArray(k).length == 4; }
    public UUID getUUID(String k) { return UUIDUtil.uuidFromIntArray(getIntArray(k)); }
}
