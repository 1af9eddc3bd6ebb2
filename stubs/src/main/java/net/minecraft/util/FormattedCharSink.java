// Stand-in for Minecraft's FormattedCharSink (stubs/).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSink {
    boolean accept(int index, Style style, int codePoint);
}
