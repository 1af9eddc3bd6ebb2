/*
 * Draws a clickable button whose fill, outline and label colours are picked from its style, its
 * active state, hover or focus, and its selected flag. The label is then centred, left-aligned or
 * clipped to fit. The style is fixed at construction, while selected and alignLeft are chainable
 * setters that only change what renderWidget draws next.
 */
package com.fendario.client.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/**
 * A flat-rendered button: a filled box with a thin outline and a centred (or left-aligned)
 * label, coloured by its {@link Style}.
 */
public class FlatButton extends Button {

    public enum Style {
        /** Main action, drawn with a bright fill. */
        PRIMARY,
        /** Quieter action. */
        SECONDARY,
        /** Something that needs a second look. */
        ATTENTION,
        /** Destructive action. */
        DANGER,
        /** One of a row of tabs; selected state shown with a fill. */
        TAB
    }

    private final Style style;
    private boolean selected;
    private boolean alignLeft;

    public FlatButton(int x, int y, int width, int height, Component message, Style style, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        this.style = style;
    }

    public static FlatButton of(Component message, Style style, int width, int height, Runnable action) {
        // Places the button at the origin, so the caller must position it; the pressed button
        // passed to the handler is ignored.
        return new FlatButton(0, 0, width, height, message, style, b -> action.run());
    }

    /** Marks the button as selected. */
    public FlatButton selected(boolean value) {
        this.selected = value;
        return this;
    }

    /** Left-aligns the label instead of centring it. */
    public FlatButton alignLeft() {
        this.alignLeft = true;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Requires active, so a disabled button never takes hover colours.
        boolean hot = this.active && this.isHoveredOrFocused();
        int fill;
        int border;
        int text;
        switch (style) {
            case PRIMARY -> {
                fill = this.active ? (hot ? 0xFFFFE3A3 : 0xFFF5C563) : 0xFF1F3150;
                border = this.active ? 0xFFFFE3A3 : 0xFF3C5A8A;
                text = this.active ? 0xFF1A1405 : 0xFF8FA2BF;
            }
            case ATTENTION -> {
                fill = hot ? 0xFF54400F : 0xFF3A2C0C;
                border = 0xFFF5C563;
                text = 0xFFF5C563;
            }
            case TAB -> {
                // An unselected TAB that is not hovered gets a fully transparent border, so the
                // box is skipped below and only its text shows.
                fill = selected ? 0xFF284066 : (hot ? 0xFF1F3150 : 0x00000000);
                border = selected ? 0xFF7FA6DA : (hot ? 0xFF56739F : 0x00000000);
                text = selected || hot ? 0xFFEAF1FB : 0xFFA7B9D3;
            }
            // DANGER differs from SECONDARY only in its red label colour.
            default -> { // SECONDARY, DANGER
                fill = selected ? 0xFF284066 : (hot ? 0xFF284066 : 0xFF1F3150);
                border = !this.active ? 0xFF3C5A8A : (selected ? 0xFF7FA6DA : (hot ? 0xFFEAF1FB : 0xFF56739F));
                text = !this.active ? 0xFF8FA2BF : (style == Style.DANGER ? 0xFFFF8A80 : 0xFFEAF1FB);
            }
        }

        // Only the idle TAB case produces a transparent border.
        if (border != 0x00000000) {
            Ui.box(g, getX(), getY(), width, height, fill, border);
        }
        Font font = Minecraft.getInstance().font;
        Component message = getMessage();
        int messageWidth = font.width(message);
        // Centres text 8 pixels tall, so a height of 20 gives getY() + 6.
        int y = getY() + (height - 8) / 2;
        if (alignLeft) {
            Ui.textClipped(g, font, message, getX() + 5, y, width - 8, text);
        } else if (messageWidth <= width - 4) {
            g.drawString(font, message, getX() + (width - messageWidth) / 2, y, text, false);
        } else {
            Ui.textClipped(g, font, message, getX() + 3, y, width - 6, text);
        }
    }
}
