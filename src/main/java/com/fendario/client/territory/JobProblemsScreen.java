/*
 * Client screen that lists the blocks a build job could not place, taken from one JobProblems
 * payload, and lets the player highlight them, retry the job or skip it. open() stacks the screen
 * over the current one, init() fills a scrolling Rows list and adds four buttons, and render()
 * draws the title, count and hint around them. Clicking a row or "show all" passes positions to
 * ProblemHighlights and closes every screen. Retry and skip send a TerritoryAction for the
 * payload's territory and job, then return to the parent. Skip needs two presses within three
 * seconds, tracked in skipArmed.
 */
package com.fendario.client.territory;

import com.fendario.common.job.BuildJob;
import com.fendario.network.TerritoryPayloads;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Every block a job couldn't place, and why.
 *
 *   - the list shows coordinates (and distance) per row
 *   - clicking a row highlights that one spot
 *   - "Show in world" highlights them all at once
 */
public class JobProblemsScreen extends Screen {
    /**
     * Screen that onClose returns to; null means closing goes straight back to the world.
     */
    @Nullable
    private final Screen parent;
    private final TerritoryPayloads.JobProblems problems;

    public JobProblemsScreen(@Nullable Screen parent, TerritoryPayloads.JobProblems problems) {
        // The title is built before the fields are assigned, so jobName is static and reads the
        // payload passed in.
        super(Component.translatable("screen.fendario.problems.title", jobName(problems)));
        this.parent = parent;
        this.problems = problems;
    }

    /** Open over whatever is showing. */
    public static void open(TerritoryPayloads.JobProblems problems) {
        Minecraft mc = Minecraft.getInstance();
        // reopening over an existing problems screen keeps that screen's parent
        Screen parent = mc.screen instanceof JobProblemsScreen open ? open.parent : mc.screen;
        mc.setScreen(new JobProblemsScreen(parent, problems));
    }

    /** The template's name if the job has one, otherwise the job's own name. */
    private static Component jobName(TerritoryPayloads.JobProblems p) {
        return p.template().isEmpty() ? Component.literal(p.name())
                : TerritoryScreen.templateName(p.template());
    }

    @Override
    protected void init() {
        // The list leaves 40 px at the top for the title and count lines and 54 px at the bottom
        // for buttons and hint; each 26 px row fits two text lines beside a 16 px icon.
        Rows list = new Rows(minecraft, width, height - 40 - 54, 40, 26);
        for (var row : problems.rows()) {
            list.add(row);
        }
        addRenderableWidget(list);

        // Buttons sit 50 px above the bottom, clear of the hint drawn at height - 24.
        int by = height - 50;
        int bw = 98;
        // Four 98 px buttons plus three 2 px gaps span 398 px, so subtracting half of that centres
        // the row; on a 427 px wide screen left = 213 - 198 = 15.
        int left = width / 2 - (bw * 4 + 6) / 2;

        // With no rows there is nothing to highlight, retry or skip, so only Back stays active.
        boolean any = !problems.rows().isEmpty();
        var all = addRenderableWidget(Button.builder(Component.translatable("screen.fendario.problems.show_all"),
                        b -> {
                            ProblemHighlights.show(problems.dimension(),
                                    problems.rows().stream().map(TerritoryPayloads.ProblemRow::pos).toList());
                            // closeAll, not onClose, so the world itself is visible rather than
                            // the parent screen.
                            closeAll();
                        })
                .bounds(left, by, bw, 20)
                .tooltip(Tooltip.create(Component.translatable("screen.fendario.problems.show_tip")))
                .build());
        var retry = addRenderableWidget(Button.builder(Component.translatable("screen.fendario.problems.retry"),
                        b -> {
                            send(TerritoryPayloads.Action.JOB_RETRY);
                            onClose();
                        })
                .bounds(left + bw + 2, by, bw, 20)
                .tooltip(Tooltip.create(Component.translatable("screen.fendario.problems.retry_tip")))
                .build());
        var skip = addRenderableWidget(Button.builder(Component.translatable("screen.fendario.problems.skip"),
                        b -> skip())
                .bounds(left + (bw + 2) * 2, by, bw, 20)
                .tooltip(Tooltip.create(Component.translatable("screen.fendario.problems.skip_tip")))
                .build());
        addRenderableWidget(Button.builder(Component.translatable("gui.back"), b -> onClose())
                .bounds(left + (bw + 2) * 3, by, bw, 20)
                .build());

        skip.active = any;
        retry.active = any;
        all.active = any;
    }

    /**
     * Time of the last arming press in Util.getMillis milliseconds; it starts at 0 and lives only
     * as long as this screen instance.
     */
    private long skipArmed;

    /** First press arms; a second press within three seconds fires. */
    private void skip() {
        long now = net.minecraft.Util.getMillis();
        // Armed at 10000, a press at 12500 gives 2500 < 3000 and fires; a press at 13500 re-arms
        // instead, restarting the window.
        if (now - skipArmed < 3000) {
            send(TerritoryPayloads.Action.JOB_SKIP);
            onClose();
        } else {
            skipArmed = now;
            if (minecraft.player != null) {
                // The true flag puts the confirmation prompt in the action bar rather than chat.
                minecraft.player.displayClientMessage(Component.translatable("screen.fendario.problems.skip_confirm"), true);
            }
        }
    }

    private void send(TerritoryPayloads.Action action) {
        // The payload's territory and job id identify the target; the final Optional is left empty
        // for these actions.
        net.neoforged.neoforge.network.PacketDistributor.sendToServer(new TerritoryPayloads.TerritoryAction(problems.territory(), action,
                Optional.of(problems.job()), Optional.empty()));
    }

    /** Close every screen so the highlights can be seen in the world. */
    private void closeAll() {
        // Setting no screen discards the whole parent chain as well.
        minecraft.setScreen(null);
        if (minecraft.player != null) {
            minecraft.player.displayClientMessage(Component.translatable("screen.fendario.problems.shown"), true);
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 10, 0xFFFFFF);

        // total, not rows.size(): the delivered list may be only a sample
        Component count = problems.total() > problems.rows().size()
                ? Component.translatable("screen.fendario.problems.count_more",
                        problems.total(), problems.rows().size())
                : Component.translatable("screen.fendario.problems.count", problems.total());
        graphics.drawCenteredString(font, count.copy().withStyle(ChatFormatting.GRAY), width / 2, 24, 0xFFFFFF);

        // Drawn at mid-height over the empty list area.
        if (problems.rows().isEmpty()) {
            graphics.drawCenteredString(font, Component.translatable("screen.fendario.problems.none")
                            .withStyle(ChatFormatting.GREEN),
                    width / 2, height / 2 - 20, 0xFFFFFF);
        }

        graphics.drawCenteredString(font, Component.translatable("screen.fendario.problems.hint")
                        .withStyle(ChatFormatting.DARK_GRAY),
                width / 2, height - 24, 0xFFFFFF);
    }

    @Override
    public void onClose() {
        // Returns to the parent, or to the world when the parent is null.
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps the game running behind the screen instead of pausing it.
        return false;
    }

    /** Colour for a problem reason. */
    private static ChatFormatting color(BuildJob.Problem problem) {
        // Switch expression with no default, so every Problem constant must be mapped here or the
        // class stops compiling.
        return switch (problem) {
            case OBSTRUCTED, NO_SUPPORT -> ChatFormatting.GOLD;
            case UNBREAKABLE, PROTECTED -> ChatFormatting.RED;
            case UNREACHABLE -> ChatFormatting.YELLOW;
            case UNKNOWN -> ChatFormatting.GRAY;
        };
    }

    /** The block's own name. Never the raw id — the player reads this, not
     *  a debugger. */
    private static Component blockName(net.minecraft.world.level.block.state.BlockState state) {
        return state.getBlock().getName();
    }

    private class Rows extends ObjectSelectionList<Rows.Entry> {
        Rows(Minecraft mc, int w, int h, int y, int rowHeight) {
            super(mc, w, h, y, rowHeight);
        }

        void add(TerritoryPayloads.ProblemRow row) {
            addEntry(new Entry(row));
        }

        @Override
        public int getRowWidth() {
            // Rows are capped at 360 px; narrower screens leave 12 px on each side.
            return Math.min(360, width - 24);
        }

        class Entry extends ObjectSelectionList.Entry<Entry> {
            private final TerritoryPayloads.ProblemRow row;
            private final ItemStack icon;
            /**
             * An air target means the job wants the spot emptied, so the row describes the block
             * currently there instead.
             */
            private final boolean clear;

            Entry(TerritoryPayloads.ProblemRow row) {
                this.row = row;
                this.clear = row.target().isAir();
                // Icon shows the block to remove for clear rows, otherwise the block to place.
                ItemStack stack = new ItemStack((clear ? row.current() : row.target()).getBlock());
                // Blocks with no item form give an empty stack, so a barrier icon stands in to
                // keep the row readable.
                this.icon = stack.isEmpty() ? new ItemStack(net.minecraft.world.item.Items.BARRIER) : stack;
            }

            @Override
            public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                               int mouseX, int mouseY, boolean hovering, float partialTick) {
                if (hovering) {
                    // Translucent white wash at alpha 0x30, shifted up 2 px to cover the row's
                    // text.
                    g.fill(left, top - 2, left + width, top + height - 2, 0x30FFFFFF);
                }

                g.renderItem(icon, left + 4, top + 3);

                BlockPos pos = row.pos();
                // "remove this" is not the same instruction as "place this":
                // a clear row names the block to remove
                net.minecraft.network.chat.MutableComponent wanted = clear
                        ? Component.translatable("screen.fendario.problems.clear", blockName(row.current()))
                        : blockName(row.target()).copy();
                // for a placement, also name what currently occupies the spot
                if (!clear && !row.current().isAir() && !row.current().canBeReplaced()) {
                    wanted.append(Component.translatable("screen.fendario.problems.now", blockName(row.current()))
                            .withStyle(ChatFormatting.GRAY));
                }
                g.drawString(font, wanted, left + 26, top + 1, 0xFFFFFF, false);
                // coordinates, plus the distance from the player
                String where = pos.getX() + ", " + pos.getY() + ", " + pos.getZ();
                if (minecraft.player != null) {
                    // Straight-line distance rounded down: player at 0,64,0 and block at 3,64,4
                    // give distSqr 25, shown as 5m.
                    int m = (int) Math.sqrt(minecraft.player.blockPosition().distSqr(pos));
                    where += String.format(Locale.ROOT, "  (%dm)", m);
                }
                // Right-aligned 4 px in from the row's right edge.
                g.drawString(font, where, left + width - 4 - font.width(where), top + 1, 0xAAAAAA, false);

                // the reason, coloured by kind
                Component reason = Component.translatable("screen.fendario.problems.reason."
                        + row.problem().name().toLowerCase(Locale.ROOT)).withStyle(color(row.problem()));
                g.drawString(font, reason, left + 26, top + 12, 0xFFFFFF, false);
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                // Highlights only this row's spot; returning true consumes the click.
                ProblemHighlights.show(problems.dimension(), List.of(row.pos()));
                closeAll();
                return true;
            }

            @Override
            public Component getNarration() {
                // Narration mirrors the row's first text line, without the current-block suffix or
                // coordinates.
                return clear
                        ? Component.translatable("screen.fendario.problems.clear", blockName(row.current()))
                        : blockName(row.target());
            }
        }
    }
}
