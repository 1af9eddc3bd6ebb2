// Stand-in for Minecraft's RandomSource (stubs/): backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    Random random();

    static RandomSource create() { Random r = new Random(); return () -> r; }
    default int nextInt(int bound) { return random().nextInt(bound); }
    default boolean nextBoolean() { return random().nextBoolean(); }
    default float nextFloat() { return random().nextFloat(); }
    default double nextDouble() { return random().nextDouble(); }
}
