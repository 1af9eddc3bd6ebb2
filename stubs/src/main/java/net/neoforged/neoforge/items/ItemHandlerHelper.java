// Stand-in for NeoForge's ItemHandlerHelper (stubs/).
package net.neoforged.neoforge.items;

import javax.annotation.Nullable;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    public static ItemStack insertItemStacked(@Nullable IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null) return stack;
        for (int pass = 0; pass < 2; pass++)
            for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++)
                if (pass == 1 || !inventory.getStackInSlot(i).isEmpty()) stack = inventory.insertItem(i, stack, simulate);
        return stack;
    }
}
