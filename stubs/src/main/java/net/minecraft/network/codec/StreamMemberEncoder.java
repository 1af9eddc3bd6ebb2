// Stand-in for Minecraft's StreamMemberEncoder (stubs/): value.write(buffer) style encoder.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
