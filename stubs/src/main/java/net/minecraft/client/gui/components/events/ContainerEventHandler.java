// Stand-in for Minecraft's ContainerEventHandler (stubs/).
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    /**
     * Sets no focus or drag state, unlike Minecraft.
     */
    @Override
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (var c : List.copyOf(children())) if (c.mouseClicked(mouseX, mouseY, button)) return true;
        return false;
    }
}
