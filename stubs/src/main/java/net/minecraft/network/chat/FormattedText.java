// Stand-in for Minecraft's FormattedText (stubs/): text that flattens to a string.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();

    static FormattedText of(String text) { return () -> text; }
}
