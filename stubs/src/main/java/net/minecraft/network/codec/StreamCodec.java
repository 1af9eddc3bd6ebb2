// Stand-in for Minecraft's StreamCodec (stubs/).
package net.minecraft.network.codec;

public interface StreamCodec<B, V> extends StreamDecoder<B, V>, StreamEncoder<B, V> {
    static <B, V> StreamCodec<B, V> of(StreamEncoder<B, V> encoder, StreamDecoder<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B b) { return decoder.decode(b); }
            @Override public void encode(B b, V v) { encoder.encode(b, v); }
        };
    }
}
