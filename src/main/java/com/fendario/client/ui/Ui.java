package com.fendario.client.ui;

import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

/** Flat drawing helpers shared by the widgets and cards. */
public final class Ui {

    private Ui() {}

    /** A filled box with a one-pixel border. */
    public static void box(GuiGraphics g, int x, int y, int w, int h, int fill, int border) {
        g.fill(x, y, x + w, y + h, fill);
        outline(g, x, y, w, h, border);
    }

    /** A one-pixel frame just inside the box. */
    public static void outline(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y + 1, x + 1, y + h - 1, color);
        g.fill(x + w - 1, y + 1, x + w, y + h - 1, color);
    }

    /** A 6-pixel progress bar: a dark track filled to {@code fraction} (clamped to 0..1). */
    public static void bar(GuiGraphics g, int x, int y, int w, double fraction, int color) {
        g.fill(x, y, x + w, y + 6, 0xFF1F3150);
        int filled = (int) Math.round(w * Math.max(0, Math.min(1, fraction)));
        if (filled > 0) g.fill(x, y, x + filled, y + 6, color);
    }

    /** Text cut to {@code maxWidth}, ending in "..." when it does not fit. */
    public static void textClipped(GuiGraphics g, Font font, Component text, int x, int y, int maxWidth, int color) {
        if (font.width(text) <= maxWidth) {
            g.drawString(font, text, x, y, color, false);
        } else {
            g.drawString(font, font.plainSubstrByWidth(text.getString(), Math.max(0, maxWidth - font.width("..."))) + "...",
                    x, y, color, false);
        }
    }

    /** Draws a key's label in a bordered cap; returns its width (the same as keycapWidth). */
    public static int keycap(GuiGraphics g, Font font, Component label, int x, int y) {
        int w = keycapWidth(font, label);
        box(g, x, y, w, 11, 0xFF1F3150, 0xFF56739F);
        g.drawString(font, label, x + 3, y + 2, 0xFFEAF1FB, false);
        return w;
    }

    public static int keycapWidth(Font font, Component label) { return font.width(label) + 6; }
}
