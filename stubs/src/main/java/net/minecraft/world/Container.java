// Stand-in for Minecraft's Container (stubs/).
package net.minecraft.world;

public interface Container {}
