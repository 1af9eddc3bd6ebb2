package com.fendario.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;

/**
 * A list whose rows span the list's width, less a fixed margin on each side, and which draws
 * no background or separators of its own.
 */
public class PanelList<E extends ContainerObjectSelectionList.Entry<E>> extends ContainerObjectSelectionList<E> {

    private static final int SIDE = 8;

    /** {@code x} is the content's left edge; the list is built to start at {@code x - 8}. */
    public PanelList(Minecraft minecraft, int x, int y, int width, int height, int itemHeight) {
        // Arguments are width, height, then y. The list is widened by SIDE and shifted left by
        // SIDE, so with x = 100 and width = 200 it spans 92 to 300.
        super(minecraft, width + SIDE, height, y, itemHeight);
        this.setX(x - SIDE);
    }

    public void add(E entry) {
        addEntry(entry);
    }

    public void clear() {
        clearEntries();
    }

    /**
     * With the widened width, rows end SIDE before the right edge. In the example above, they span
     * 100 to 292.
     */
    @Override
    public int getRowWidth() {
        // The full width less a margin on both sides.
        return width - SIDE * 2;
    }

    @Override
    public int getRowLeft() {
        // Rows start at the left margin instead of being centred.
        return getX() + SIDE;
    }

    /**
     * Sits in the right margin left by the rows, at 294 in the example.
     */
    @Override
    protected int getScrollbarPosition() {
        // Measured from the list's right edge.
        return getRight() - 6;
    }

    @Override
    protected void renderListBackground(GuiGraphics guiGraphics) {
        // No background; whatever is behind the list stays visible.
    }

    @Override
    protected void renderListSeparators(GuiGraphics guiGraphics) {
        // No separators.
    }
}
