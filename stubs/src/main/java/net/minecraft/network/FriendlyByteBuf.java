// Stand-in for Minecraft's FriendlyByteBuf (stubs/): own encoding over netty.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeFloat(float v) { source.writeFloat(v); return this; }
    public float readFloat() { return source.readFloat(); }
    /**
     * Writes a plain four-byte int, not the game's variable-length VarInt, so these bytes differ
     * from the game's protocol.
     */
    public FriendlyByteBuf writeVarInt(int v) { source.writeInt(v); return this; }
    public int readVarInt() { return source.readInt(); }
    public FriendlyByteBuf writeByteArray(byte[] a) { writeVarInt(a.length); source.writeBytes(a); return this; }
    public byte[] readByteArray() {
        byte[] a = new byte[readVarInt()];
        source.readBytes(a);
        return a;
    }
    /**
     * No length limit is checked here; the game rejects strings over its maximum of 32767
     * characters by default.
     */
    public FriendlyByteBuf writeUtf(String s) { return writeByteArray(s.getBytes(StandardCharsets.UTF_8)); }
    public String readUtf() { return new String(readByteArray(), StandardCharsets.UTF_8); }
    public FriendlyByteBuf writeUUID(UUID id) { source.writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits()); return this; }
    public UUID readUUID() { return new UUID(source.readLong(), source.readLong()); }
    public FriendlyByteBuf writeBlockPos(BlockPos p) { source.writeLong(p.asLong()); return this; }
    public BlockPos readBlockPos() { return BlockPos.of(source.readLong()); }
    public FriendlyByteBuf writeResourceLocation(ResourceLocation id) { return writeUtf(id.toString()); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.parse(readUtf()); }
    public FriendlyByteBuf writeEnum(Enum<?> e) { return writeVarInt(e.ordinal()); }
    public <T> void writeOptional(Optional<T> v, StreamEncoder<? super FriendlyByteBuf, T> w) { writeBoolean(v.isPresent()); v.ifPresent(x -> w.encode(this, x)); }
    public <T> Optional<T> readOptional(StreamDecoder<? super FriendlyByteBuf, T> r) { return readBoolean() ? Optional.of(r.decode(this)) : Optional.empty(); }
    public <T> void writeCollection(Collection<T> c, StreamEncoder<? super FriendlyByteBuf, T> w) { writeVarInt(c.size()); c.forEach(t -> w.encode(this, t)); }
    public <T> List<T> readList(StreamDecoder<? super FriendlyByteBuf, T> r) {
        List<T> l = new ArrayList<>();
        for (int n = readVarInt(); n > 0; n--) l.add(r.decode(this));
        return l;
    }
}
