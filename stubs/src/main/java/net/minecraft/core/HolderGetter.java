// Stand-in for Minecraft's HolderGetter (stubs/).
package net.minecraft.core;

public interface HolderGetter<T> {}
