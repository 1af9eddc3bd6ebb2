// Stand-in for Minecraft's IoSupplier (stubs/).
package net.minecraft.server.packs.resources;

public interface IoSupplier<T> {
    T get() throws java.io.IOException;
}
