// Stand-in for Minecraft's Style (stubs/): no styles are drawn.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style();
}
