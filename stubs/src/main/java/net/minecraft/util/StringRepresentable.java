// Stand-in for Minecraft's StringRepresentable (stubs/): an enum's serialized name.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
