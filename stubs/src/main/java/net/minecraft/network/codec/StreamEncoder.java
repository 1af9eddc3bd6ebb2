// Stand-in for Minecraft's StreamEncoder (stubs/).
package net.minecraft.network.codec;

public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
