// Stand-in for Minecraft's DataFixTypes (stubs/).
package net.minecraft.util.datafix;

public enum DataFixTypes {}
