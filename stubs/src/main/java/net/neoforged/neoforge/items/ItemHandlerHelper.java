// Stand-in for NeoForge's ItemHandlerHelper (stubs/): inserting a stack across a handler's slots.
package net.neoforged.neoforge.items;

import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Tops up slots already holding the item first, then fills empty slots. */
    public static ItemStack insertItemStacked(@Nullable IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null) return stack;
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
                ItemStack in = inventory.getStackInSlot(i);
                if (pass == 0 ? !in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack) : in.isEmpty())
                    stack = inventory.insertItem(i, stack, simulate);
            }
        return stack;
    }
}
