package com.fendario.client.territory;

import com.fendario.client.ui.FlatButton;
import com.fendario.client.ui.PanelList;
import com.fendario.client.ui.Ui;
import com.fendario.network.TerritoryPayloads;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/** A territory's report: its buildings and its queued jobs, each job with a way to its problems. */
public class TerritoryScreen extends Screen {

    private static final int BUTTON_WIDTH = 80;

    private final TerritoryPayloads.TerritoryReport report;

    public TerritoryScreen(TerritoryPayloads.TerritoryReport report) {
        super(Component.translatable("screen.fendario.territory.title", report.level()));
        this.report = report;
    }

    public UUID territory() {
        return report.territory();
    }

    /** A template's translated name, falling back to its path. */
    public static Component templateName(String id) {
        ResourceLocation rl = ResourceLocation.tryParse(id);
        if (rl == null) {
            return Component.literal(id);
        }
        return Component.translatableWithFallback("template." + rl.getNamespace() + "." + rl.getPath().replace('/', '.'),
                rl.getPath());
    }

    @Override
    protected void init() {
        PanelList<Row> list = new PanelList<>(minecraft, 20, 32, width - 40, height - 32 - 34, 24);
        list.add(new Row(Component.translatable("screen.fendario.territory.buildings"), null, -1, 0xFFF5C563, null));
        if (report.buildings().isEmpty()) {
            list.add(new Row(Component.translatable("screen.fendario.territory.no_buildings"), null, -1, 0xFF8FA2BF, null));
        }
        for (var b : report.buildings()) {
            Component name = b.working() ? templateName(b.template().toString())
                    : templateName(b.template().toString()).copy()
                            .append(Component.translatable("screen.fendario.territory.not_working"));
            list.add(new Row(name, Component.translatable("screen.fendario.territory.integrity",
                    Math.round(b.integrity() * 100)), b.integrity(), b.working() ? 0xFF6BCB77 : 0xFFFF8A80, null));
        }
        list.add(new Row(Component.translatable("screen.fendario.territory.jobs"), null, -1, 0xFFF5C563, null));
        if (report.jobs().isEmpty()) {
            list.add(new Row(Component.translatable("screen.fendario.territory.no_jobs"), null, -1, 0xFF8FA2BF, null));
        }
        for (var job : report.jobs()) {
            Component name = job.template().isEmpty() ? Component.literal(job.name()) : templateName(job.template());
            Component detail = Component.translatable("screen.fendario.territory.progress", job.done(), job.total());
            if (job.needsPlayer() > 0) {
                detail = detail.copy().append(Component.translatable("screen.fendario.territory.needs_player",
                        job.needsPlayer()));
            }
            FlatButton problems = FlatButton.of(Component.translatable("screen.fendario.territory.problems"),
                    job.needsPlayer() > 0 ? FlatButton.Style.ATTENTION : FlatButton.Style.SECONDARY,
                    BUTTON_WIDTH, 18, () -> PacketDistributor.sendToServer(new TerritoryPayloads.TerritoryAction(
                            report.territory(), TerritoryPayloads.Action.JOB_PROBLEMS, Optional.of(job.id()),
                            Optional.empty())));
            double done = job.total() == 0 ? 1 : (double) job.done() / job.total();
            list.add(new Row(name, detail, done, 0xFF7FA6DA, problems));
        }
        addRenderableWidget(list);

        FlatButton close = FlatButton.of(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, 100, 20,
                this::onClose);
        close.setPosition(width / 2 - 50, height - 28);
        addRenderableWidget(close);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 12, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** One list line: a label, and below it an optional bar with its detail; an optional button at the right. */
    private class Row extends ContainerObjectSelectionList.Entry<Row> {
        private final Component label;
        @Nullable
        private final Component detail;
        /** Negative: no bar. */
        private final double fraction;
        private final int color;
        @Nullable
        private final FlatButton button;

        Row(Component label, @Nullable Component detail, double fraction, int color, @Nullable FlatButton button) {
            this.label = label;
            this.detail = detail;
            this.fraction = fraction;
            this.color = color;
            this.button = button;
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            int textWidth = button == null ? width : width - BUTTON_WIDTH - 6;
            boolean header = fraction < 0 && detail == null;
            Ui.textClipped(g, font, label, left, top + (header ? 8 : 2), textWidth, header ? color : 0xFFEAF1FB);
            if (fraction >= 0) {
                Ui.bar(g, left, top + 13, 60, fraction, color);
            }
            if (detail != null) {
                Ui.textClipped(g, font, detail, left + 66, top + 12, textWidth - 66, 0xFFA7B9D3);
            }
            if (button != null) {
                button.setPosition(left + width - BUTTON_WIDTH, top + 2);
                button.render(g, mouseX, mouseY, partialTick);
            }
        }

        @Override
        public List<? extends GuiEventListener> children() {
            return button == null ? List.of() : List.of(button);
        }

        @Override
        public List<? extends NarratableEntry> narratables() {
            return button == null ? List.of() : List.of(button);
        }
    }
}
