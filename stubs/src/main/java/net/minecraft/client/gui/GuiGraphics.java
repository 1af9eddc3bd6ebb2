// Stand-in for Minecraft's GuiGraphics (stubs/): records every draw call as a readable line in `drawn`.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    /** Stand-in extra: what was drawn, one line per call, in order. */
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d,%d,%d #%08X", Math.min(x1, x2), Math.min(y1, y2),
                Math.max(x1, x2), Math.max(y1, y2), color));
    }

    private int text(Font font, String s, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text %d,%d \"%s\" #%06X", x, y, s, color & 0xFFFFFF));
        return x + font.width(s) + (shadow ? 1 : 0);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        return text == null ? 0 : text(font, text, x, y, color, shadow);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return text(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return text(font, Font.plain(text), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        text(font, text, x - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) drawn.add("item " + BuiltInRegistries.ITEM.getKey(stack.getItem()) + " " + x + "," + y);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        drawn.add("scissor " + x1 + "," + y1 + "," + x2 + "," + y2);
    }

    public void disableScissor() {
        drawn.add("scissor off");
    }

    /** Stand-in extra: the record, one call a line. */
    @Override
    public String toString() {
        return String.join("\n", drawn);
    }
}
