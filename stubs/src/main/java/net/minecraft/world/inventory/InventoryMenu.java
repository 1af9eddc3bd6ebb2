// Stand-in for Minecraft's InventoryMenu (stubs/): the player's menu, here only its 2x2 crafting grid.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu {
    private final NonNullList<ItemStack> grid = NonNullList.withSize(4, ItemStack.EMPTY);
    private final CraftingContainer craftSlots = new CraftingContainer() {
        @Override public int getContainerSize() { return grid.size(); }
        @Override public ItemStack getItem(int slot) { return grid.get(slot); }
        @Override public void setItem(int slot, ItemStack stack) { grid.set(slot, stack); }
    };

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {}

    public CraftingContainer getCraftSlots() { return craftSlots; }
}
