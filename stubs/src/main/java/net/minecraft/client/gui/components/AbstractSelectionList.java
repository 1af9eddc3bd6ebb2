// Stand-in for Minecraft's AbstractSelectionList (stubs/): a column of entries, no scrolling.
package net.minecraft.client.gui.components;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }
    protected void addEntry(E entry) { children.add(entry); }
    protected void clearEntries() { children.clear(); }
    public double getScrollAmount() { return scrollAmount; }
    /**
     * Stored unclamped and never used by layout or hit-testing; the real list clamps it to its
     * scroll range and shifts rows by it.
     */
    public void setScrollAmount(double scroll) { scrollAmount = scroll; }
    public int getRowWidth() { return 220; }
    public int getRowLeft() { return getX() + width / 2 - getRowWidth() / 2 + 2; }
    protected int getScrollbarPosition() { return getX() + width / 2 + 124; }
    protected void renderListBackground(GuiGraphics g) { g.fill(getX(), getY(), getRight(), getBottom(), 0x80000000); }
    protected void renderListSeparators(GuiGraphics g) {}

    private E entryAt(double x, double y) {
        int m = (int) y - getY() - 4, i = m / itemHeight;
        boolean in = isMouseOver(x, y) && x >= getRowLeft() && x <= getRowLeft() + getRowWidth() && m >= 0;
        return in && i < children.size() ? children.get(i) : null;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        E hovered = entryAt(mouseX, mouseY);
        renderListBackground(g);
        for (int i = 0, top = getY() + 4; i < children.size() && top < getBottom(); i++, top += itemHeight) {
            E e = children.get(i);
            e.render(g, i, top, getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY, e == hovered, partialTick);
        }
        renderListSeparators(g);
    }

    /**
     * Only forwards the click to the entry under the pointer; the real list also makes that entry
     * the focused child and handles scrollbar drags.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        E e = entryAt(mouseX, mouseY);
        return e != null && e.mouseClicked(mouseX, mouseY, button);
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics g, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);
    }
}
