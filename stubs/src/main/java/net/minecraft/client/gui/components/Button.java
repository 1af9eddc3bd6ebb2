// Stand-in for Minecraft's Button (stubs/).
package net.minecraft.client.gui.components;

import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.*;

public class Button extends AbstractWidget {
    public static final CreateNarration DEFAULT_NARRATION = Supplier::get;
    protected final OnPress onPress;

    /**
     * narration is not stored; the real button keeps it to build its narration text.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) { return new Builder(message, onPress); }
    public void onPress() { onPress.onPress(this); }
    @Override public void onClick(double mouseX, double mouseY) { onPress(); }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.fill(getX(), getY(), getRight(), getBottom(), !active ? 0xFF303030 : isHovered ? 0xFF707070 : 0xFF505050);
        g.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, getY() + (height - 8) / 2,
                active ? 0xFFFFFF : 0xA0A0A0);
    }

    public interface OnPress { void onPress(Button button); }

    public interface CreateNarration { MutableComponent createNarrationMessage(Supplier<MutableComponent> message); }

    public static class Builder {
        private final Button b;

        public Builder(Component message, OnPress onPress) { b = new Button(0, 0, 150, 20, message, onPress, DEFAULT_NARRATION); }
        public Builder bounds(int x, int y, int width, int height) { b.setPosition(x, y); b.width = width; b.height = height; return this; }
        /**
         * The tooltip is dropped; the real builder attaches it to the button.
         */
        public Builder tooltip(Tooltip tooltip) { return this; }
        public Button build() { return b; }
    }
}
