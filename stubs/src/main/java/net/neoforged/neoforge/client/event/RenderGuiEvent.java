// Stand-in for NeoForge's RenderGuiEvent (stubs/).
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.bus.api.Event;

public abstract class RenderGuiEvent extends Event {
    GuiGraphics guiGraphics;

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    public static class Post extends RenderGuiEvent {
        public Post(GuiGraphics guiGraphics) { this.guiGraphics = guiGraphics; }
    }
}
