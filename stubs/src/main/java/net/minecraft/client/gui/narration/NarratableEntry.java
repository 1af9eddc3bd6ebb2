// Stand-in for Minecraft's NarratableEntry (stubs/).
package net.minecraft.client.gui.narration;

public interface NarratableEntry {}
