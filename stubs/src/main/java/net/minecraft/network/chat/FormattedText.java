// Stand-in for Minecraft's FormattedText (stubs/).
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
