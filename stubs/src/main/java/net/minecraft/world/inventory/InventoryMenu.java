// Stand-in for Minecraft's InventoryMenu (stubs/): its 2x2 crafting grid stays empty.
package net.minecraft.world.inventory;

public class InventoryMenu {
    private final CraftingContainer craftSlots = new CraftingContainer() {};

    public CraftingContainer getCraftSlots() { return craftSlots; }
}
