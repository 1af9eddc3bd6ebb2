// Stand-in for Minecraft's AbstractSelectionList (stubs/): a scrolling column of entries.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    @Nullable
    private E selected;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return children; }

    protected int addEntry(E entry) {
        children.add(entry);
        entry.list = this;
        return children.size() - 1;
    }

    protected void clearEntries() {
        children.clear();
        selected = null;
    }

    @Nullable public E getSelected() { return selected; }
    public void setSelected(@Nullable E entry) { selected = entry; }
    public int getRowWidth() { return 220; }
    public int getRowLeft() { return getX() + width / 2 - getRowWidth() / 2 + 2; }
    protected int getRowTop(int index) { return getY() + 4 - (int) scrollAmount + index * itemHeight; }
    protected int getScrollbarPosition() { return getX() + width / 2 + 124; }
    public int getMaxScroll() { return Math.max(0, children.size() * itemHeight + 8 - height); }
    public void setScrollAmount(double amount) { scrollAmount = Math.max(0, Math.min(amount, getMaxScroll())); }

    @Nullable
    protected E getEntryAtPosition(double x, double y) {
        int m = (int) Math.floor(y - getY()) + (int) scrollAmount - 4;
        int index = m / itemHeight;
        boolean inRow = x >= getRowLeft() && x <= getRowLeft() + getRowWidth() && m >= 0 && index < children.size();
        return inRow ? children.get(index) : null;
    }

    protected void renderListBackground(GuiGraphics g) {
        g.fill(getX(), getY(), getRight(), getBottom(), 0x80000000);
    }

    protected void renderListSeparators(GuiGraphics g) {
        g.fill(getX(), getY() - 1, getRight(), getY(), 0xFF555555);
        g.fill(getX(), getBottom(), getRight(), getBottom() + 1, 0xFF555555);
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        E hovered = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        renderListBackground(g);
        g.enableScissor(getX(), getY(), getRight(), getBottom());
        for (int i = 0; i < children.size(); i++) {
            int top = getRowTop(i);
            if (top + itemHeight >= getY() && top <= getBottom()) {
                E e = children.get(i);
                e.render(g, i, top, getRowLeft(), getRowWidth(), itemHeight - 4, mouseX, mouseY, e == hovered, partialTick);
            }
        }
        g.disableScissor();
        renderListSeparators(g);
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return visible && mouseX >= getX() && mouseY >= getY() && mouseX < getRight() && mouseY < getBottom();
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        E e = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        if (e == null || !e.mouseClicked(mouseX, mouseY, button)) return false;
        setSelected(e);
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * itemHeight / 2.0);
        return true;
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        AbstractSelectionList<E> list;

        public abstract void render(GuiGraphics g, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            return list != null && list.getEntryAtPosition(mouseX, mouseY) == this;
        }

        @Override public void setFocused(boolean focused) {}
        @Override public boolean isFocused() { return list != null && list.getSelected() == this; }
    }
}
