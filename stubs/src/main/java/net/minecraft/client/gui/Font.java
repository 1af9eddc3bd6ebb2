// Stand-in for Minecraft's Font (stubs/): every character is 6 px wide.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.*;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public int width(String text) { return text.codePointCount(0, text.length()) * 6; }
    public int width(FormattedText text) { return width(text.getString()); }
    public int width(FormattedCharSequence text) { return width(plain(text)); }

    static String plain(FormattedCharSequence text) {
        var sb = new StringBuilder();
        text.accept((pos, style, cp) -> sb.appendCodePoint(cp) != null);
        return sb.toString();
    }

    /**
     * Wrapped lines drop all styling through Style.EMPTY; the real Font keeps each span's style.
     */
    public List<FormattedCharSequence> split(FormattedText text, int maxWidth) {
        int max = Math.max(1, maxWidth / 6);
        var lines = new ArrayList<FormattedCharSequence>();
        for (String rest : text.getString().split("\n", -1)) {
            while (rest.length() > max) {
                int cut = rest.lastIndexOf(' ', max), end = cut > 0 ? cut : max;
                lines.add(FormattedCharSequence.forward(rest.substring(0, end), Style.EMPTY));
                rest = rest.substring(cut > 0 ? cut + 1 : max);
            }
            lines.add(FormattedCharSequence.forward(rest, Style.EMPTY));
        }
        return lines;
    }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), maxWidth / 6));
    }
}
