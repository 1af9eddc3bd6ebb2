// Stand-in for Minecraft's Tag (stubs/).
package net.minecraft.nbt;

public interface Tag {
    byte TAG_COMPOUND = 10;
}
