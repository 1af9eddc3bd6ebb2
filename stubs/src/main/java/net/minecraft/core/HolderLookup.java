// Stand-in for Minecraft's HolderLookup (stubs/).
package net.minecraft.core;

public interface HolderLookup<T> extends HolderGetter<T> {
    interface RegistryLookup<T> extends HolderLookup<T> {}
    interface Provider {}
}
