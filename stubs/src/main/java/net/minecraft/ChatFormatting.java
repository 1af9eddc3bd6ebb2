// Stand-in for Minecraft's ChatFormatting (stubs/).
package net.minecraft;

public enum ChatFormatting { DARK_GRAY, GOLD, GRAY, GREEN, AQUA, RED, YELLOW }
