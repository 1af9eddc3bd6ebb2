// Stand-in for Minecraft's CraftingContainer (stubs/).
package net.minecraft.world.inventory;

public interface CraftingContainer extends net.minecraft.world.Container {}
