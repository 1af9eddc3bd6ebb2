/*
 * Shows a server-sent territory report as a scrolling list. It has a header followed by one row
 * per building with its integrity bar, then a header followed by one row per queued job with a
 * progress bar and a problems button. The screen holds only the report, and ClientTerritories
 * builds a new screen for each refresh. A job's problems button sends that job's JOB_PROBLEMS
 * action to the server.
 */
package com.fendario.client.territory;

import com.fendario.client.ui.*;
import com.fendario.network.TerritoryPayloads.*;

import java.util.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

/** A territory's report: its buildings and its queued jobs, each job with a way to its problems. */
public class TerritoryScreen extends Screen {

    /**
     * Width of every row button; Row.render also subtracts it from the text width.
     */
    private static final int BUTTON_WIDTH = 80;

    private final TerritoryReport report;

    public TerritoryScreen(TerritoryReport report) {
        super(Component.translatable("screen.fendario.territory.title", report.level()));
        this.report = report;
    }

    /**
     * Lets ClientTerritories tell whether the open screen shows the territory of an incoming
     * report.
     */
    public UUID territory() { return report.territory(); }

    /** A template's translated name, falling back to its path. */
    public static Component templateName(String id) {
        // tryParse gives null for an unparsable id, and the raw string is then shown as is.
        ResourceLocation rl = ResourceLocation.tryParse(id);
        // For example, fendario:houses/small looks up template.fendario.houses.small and falls
        // back to houses/small.
        return rl == null ? Component.literal(id) : Component.translatableWithFallback(
                "template." + rl.getNamespace() + "." + rl.getPath().replace('/', '.'), rl.getPath());
    }

    private static Component tr(String key, Object... args) {
        return Component.translatable("screen.fendario.territory." + key, args);
    }

    @Override
    protected void init() {
        PanelList<Row> list = new PanelList<>(minecraft, 20, 32, width - 40, height - 32 - 34, 24);
        // Headers pass fraction -1 and no detail, which Row.render draws as a lower, coloured
        // title.
        list.add(new Row(tr("buildings"), null, -1, 0xFFF5C563, null));
        if (report.buildings().isEmpty()) list.add(new Row(tr("no_buildings"), null, -1, 0xFF8FA2BF, null));
        for (var b : report.buildings()) {
            Component name = templateName(b.template().toString());
            // Integrity is a fraction, so 0.874 shows as 87. A building that is not working gets a
            // suffix and the red colour.
            list.add(new Row(b.working() ? name : name.copy().append(tr("not_working")),
                    tr("integrity", Math.round(b.integrity() * 100)), b.integrity(), b.working() ? 0xFF6BCB77 : 0xFFFF8A80,
                    null));
        }
        list.add(new Row(tr("jobs"), null, -1, 0xFFF5C563, null));
        if (report.jobs().isEmpty()) list.add(new Row(tr("no_jobs"), null, -1, 0xFF8FA2BF, null));
        for (var job : report.jobs()) {
            Component detail = tr("progress", job.done(), job.total());
            // Component has no append, so a mutable copy takes the suffix.
            if (job.needsPlayer() > 0) detail = detail.copy().append(tr("needs_player", job.needsPlayer()));
            // The button is highlighted when any step needs the player. The lambda captures its
            // own job, so each button asks for that job's problems.
            FlatButton problems = FlatButton.of(tr("problems"),
                    job.needsPlayer() > 0 ? FlatButton.Style.ATTENTION : FlatButton.Style.SECONDARY,
                    BUTTON_WIDTH, 18, () -> PacketDistributor.sendToServer(new TerritoryAction(report.territory(),
                            Action.JOB_PROBLEMS, Optional.of(job.id()), Optional.empty())));
            // A job with an empty template id shows its plain name, and a job with zero steps
            // shows a full bar.
            list.add(new Row(job.template().isEmpty() ? Component.literal(job.name()) : templateName(job.template()), detail,
                    job.total() == 0 ? 1 : (double) job.done() / job.total(), 0xFF7FA6DA, problems));
        }
        addRenderableWidget(list);
        var close = FlatButton.of(Component.translatable("gui.done"), FlatButton.Style.PRIMARY, 100, 20, this::onClose);
        // Centres the 100-pixel button 28 pixels above the bottom edge.
        close.setPosition(width / 2 - 50, height - 28);
        addRenderableWidget(close);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, title, width / 2, 12, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() { return false; }

    /** One list line: a label, below it an optional bar (fraction >= 0) and detail; an optional button. */
    private class Row extends ContainerObjectSelectionList.Entry<Row> {
        private final Component label, detail;
        private final double fraction;
        private final int color;
        private final FlatButton button;

        Row(Component label, Component detail, double fraction, int color, FlatButton button) {
            this.label = label;
            this.detail = detail;
            this.fraction = fraction;
            this.color = color;
            this.button = button;
        }

        @Override
        public void render(GuiGraphics g, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovering, float partialTick) {
            // A row with a button leaves the button's width plus a 6-pixel gap for its text.
            int textWidth = button == null ? width : width - BUTTON_WIDTH - 6;
            // A row counts as a header only when it has neither a bar nor detail.
            boolean header = fraction < 0 && detail == null;
            Ui.textClipped(g, font, label, left, top + (header ? 8 : 2), textWidth, header ? color : 0xFFEAF1FB);
            // The bar is 60 pixels wide, and the detail text starts 66 pixels in to clear it.
            if (fraction >= 0) Ui.bar(g, left, top + 13, 60, fraction, color);
            if (detail != null) Ui.textClipped(g, font, detail, left + 66, top + 12, textWidth - 66, 0xFFA7B9D3);
            if (button != null) {
                // The button is placed during render because the row's position, which moves as
                // the list scrolls, is known only then.
                button.setPosition(left + width - BUTTON_WIDTH, top + 2);
                button.render(g, mouseX, mouseY, partialTick);
            }
        }

        @Override
        public List<FlatButton> children() { return button == null ? List.of() : List.of(button); }

        @Override
        public List<FlatButton> narratables() { return children(); }
    }
}
