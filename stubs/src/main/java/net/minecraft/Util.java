// Stand-in for Minecraft's Util (stubs/).
package net.minecraft;

public final class Util {
    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
}
