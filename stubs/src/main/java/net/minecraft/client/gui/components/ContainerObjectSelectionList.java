// Stand-in for Minecraft's ContainerObjectSelectionList (stubs/).
package net.minecraft.client.gui.components;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractSelectionList<E> {
    public ContainerObjectSelectionList(Minecraft mc, int width, int height, int y, int itemHeight) { super(mc, width, height, y, itemHeight); }

    /**
     * Keeps no focused child or drag state, which the real entry tracks.
     */
    public abstract static class Entry<E extends Entry<E>> extends AbstractSelectionList.Entry<E> implements ContainerEventHandler {
        public abstract List<? extends NarratableEntry> narratables();
    }
}
