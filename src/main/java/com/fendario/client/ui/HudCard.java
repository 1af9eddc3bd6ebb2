package com.fendario.client.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Builds and draws an info card made of rows (text, bars, item counts, key hints).
 *
 * <p>Rows are added, then measured as a whole before drawing, so the card sizes to its content.
 */
public final class HudCard {

    /**
     * PAD is the inner margin, LINE the height of a text row, MIN_WIDTH the smallest inner width,
     * and WRAP the line width used by wrapped().
     */
    private static final int PAD = 5;
    private static final int LINE = 11;
    private static final int MIN_WIDTH = 150;
    private static final int WRAP = 230;

    private final Font font;

    private interface Row {
        int width(Font font);

        int height();

        void draw(GuiGraphics g, Font font, int x, int y, int width);
    }

    /** One hotkey hint: one or more keycaps followed by a label. */
    public record Key(List<Component> caps, Component label) {
        public Key(Component cap, Component label) {
            this(List.of(cap), label);
        }
    }

    /** A quantity to draw inline: an item's icon with its count. */
    public record Count(Item item, int count) {}

    private final List<Row> rows = new ArrayList<>();

    public HudCard(Font font) {
        this.font = font;
    }

    /** A single label line, left-aligned within the card's padding. */
    public HudCard text(Component text, int color) {
        rows.add(new Row() {
            public int width(Font f) {
                return f.width(text);
            }

            public int height() {
                return LINE;
            }

            public void draw(GuiGraphics g, Font f, int x, int y, int width) {
                g.drawString(f, text, x, y + 1, color, false);
            }
        });
        return this;
    }

    /** Word-wrapped text, each wrapped line its own row. */
    public HudCard wrapped(Component text, int color) {
        // Splitting uses the card's own font. Each wrapped line is one pixel shorter than a text
        // row, so paragraphs pack tighter.
        for (FormattedCharSequence line : font.split(text, WRAP)) {
            rows.add(new Row() {
                public int width(Font f) {
                    return f.width(line);
                }

                public int height() {
                    return LINE - 1;
                }

                public void draw(GuiGraphics g, Font f, int x, int y, int width) {
                    g.drawString(f, line, x, y + 1, color, false);
                }
            });
        }
        return this;
    }

    /** A fill bar with a label at its right. */
    public HudCard bar(double fraction, String label, int color) {
        rows.add(new Row() {
            public int width(Font f) {
                // Reserves 66 pixels beside the label, so the bar gets at least 60. It grows with
                // the card: at an inner width of 150 with a 30-wide label, the bar is 114.
                return 66 + f.width(label);
            }

            public int height() {
                return LINE;
            }

            public void draw(GuiGraphics g, Font f, int x, int y, int width) {
                int labelWidth = f.width(label);
                Ui.bar(g, x, y + 2, width - labelWidth - 6, fraction, color);
                g.drawString(f, label, x + width - labelWidth, y + 1, 0xFFEAF1FB, false);
            }
        });
        return this;
    }

    /** A faint horizontal divider. */
    public HudCard rule() {
        rows.add(new Row() {
            public int width(Font f) {
                return 0;
            }

            public int height() {
                return PAD;
            }

            public void draw(GuiGraphics g, Font f, int x, int y, int width) {
                // The divider is 1 pixel tall, 2 pixels down (PAD / 2 rounds down) in a 5-pixel
                // row.
                g.fill(x, y + PAD / 2, x + width, y + PAD / 2 + 1, 0xFF2B4268);
            }
        });
        return this;
    }

    /**
     * A quantity row: a coloured title on the first line, then icon and count for each item,
     * wrapping to several rows.
     */
    public HudCard items(Component label, int labelColor, List<Count> counts) {
        // Four counts to a row.
        int perLine = 4;
        // An empty counts list adds no rows at all, so the label is not shown either.
        for (int start = 0; start < counts.size(); start += perLine) {
            // This is a view of counts, so the list should stay unchanged until the card is drawn.
            List<Count> part = counts.subList(start, Math.min(counts.size(), start + perLine));
            boolean first = start == 0;
            // Every chunk reserves the label's width, even though only the first draws it. This
            // keeps later rows' icons aligned under the first.
            int labelWidth = font.width(label) + 6;
            rows.add(new Row() {
                public int width(Font f) {
                    int w = labelWidth;
                    for (Count c : part) {
                        // Each count takes a 17-pixel slot for the 16-pixel icon, then its digits,
                        // then a 5-pixel gap. This must match the advance in draw().
                        w += 17 + f.width(String.valueOf(c.count())) + 5;
                    }
                    return w;
                }

                public int height() {
                    // Tall enough for a 16-pixel item icon.
                    return 17;
                }

                public void draw(GuiGraphics g, Font f, int x, int y, int width) {
                    if (first) {
                        g.drawString(f, label, x, y + 5, labelColor, false);
                    }
                    int at = x + labelWidth;
                    for (Count c : part) {
                        g.renderItem(new ItemStack(c.item()), at, y);
                        String n = String.valueOf(c.count());
                        g.drawString(f, n, at + 17, y + 5, 0xFFEAF1FB, false);
                        at += 17 + f.width(n) + 5;
                    }
                }
            });
        }
        return this;
    }

    /** A single row of keycap hints. */
    public HudCard keys(List<Key> keys) {
        rows.add(new Row() {
            public int width(Font f) {
                int w = 0;
                for (Key key : keys) {
                    for (Component cap : key.caps()) {
                        // Ui.keycapWidth has to agree with the width Ui.keycap returns, or
                        // measuring and drawing diverge.
                        w += Ui.keycapWidth(f, cap) + 2;
                    }
                    w += 1 + f.width(key.label()) + 7;
                }
                // Drops the 7-pixel gap after the last key. An empty list yields -7, which
                // MIN_WIDTH absorbs.
                return w - 7;
            }

            public int height() {
                return LINE + 2;
            }

            public void draw(GuiGraphics g, Font f, int x, int y, int width) {
                int at = x;
                for (Key key : keys) {
                    for (Component cap : key.caps()) {
                        at += Ui.keycap(g, f, cap, at, y + 1) + 2;
                    }
                    g.drawString(f, key.label(), at + 1, y + 3, 0xFFA7B9D3, false);
                    at += 1 + f.width(key.label()) + 7;
                }
            }
        });
        return this;
    }

    public int width() {
        // MIN_WIDTH bounds the inner width. With no rows, the card is 160 wide.
        int w = MIN_WIDTH;
        for (Row row : rows) {
            w = Math.max(w, row.width(font));
        }
        return w + PAD * 2;
    }

    public int height() {
        // Rows start at PAD - 1, so the top margin is 4 and the bottom 5. One text row gives 9 +
        // 11 = 20.
        int h = PAD * 2 - 1;
        for (Row row : rows) {
            h += row.height();
        }
        return h;
    }

    /** Draws the card's panel and rows with its top-left corner at {@code (x, y)}. */
    public void render(GuiGraphics g, int x, int y, int border) {
        // The size is re-measured from every row on each call.
        int w = width();
        int h = height();
        g.fill(x, y, x + w, y + h, 0xE60B111B);
        Ui.outline(g, x, y, w, h, border);

        int at = y + PAD - 1;
        for (Row row : rows) {
            row.draw(g, font, x + PAD, at, w - PAD * 2);
            at += row.height();
        }
    }
}
