// Stand-in for Minecraft's FormattedCharSequence (stubs/).
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    boolean accept(FormattedCharSink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            // Lone surrogates pass through raw; Minecraft sends U+FFFD instead.
            for (int i = 0, cp; i < text.length(); i += Character.charCount(cp))
                if (!sink.accept(i, style, cp = text.codePointAt(i))) return false;
            return true;
        };
    }
}
