// Stand-in for Minecraft's StringTag (stubs/).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String getAsString) implements Tag {
    public static StringTag valueOf(String v) { return new StringTag(v); }
    @Override public byte getId() { return TAG_STRING; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(getAsString); }
    @Override public Tag copy() { return this; }
    @Override public String toString() { return '"' + getAsString.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
