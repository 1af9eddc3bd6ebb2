// Stand-in for Minecraft's ContainerEventHandler (stubs/).
package net.minecraft.client.gui.components.events;

import java.util.List;

public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    @Override
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        return children().stream().anyMatch(c -> c.mouseClicked(mouseX, mouseY, button));
    }
}
