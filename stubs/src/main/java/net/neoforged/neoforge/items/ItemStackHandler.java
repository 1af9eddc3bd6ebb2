// Stand-in for NeoForge's ItemStackHandler (stubs/).
package net.neoforged.neoforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/**
 * NeoForge's version checks isItemValid on insert and calls onContentsChanged after any change;
 * this stub does neither.
 */
public class ItemStackHandler implements IItemHandler {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.withSize(size, ItemStack.EMPTY); }

    @Override public int getSlots() { return stacks.size(); }
    @Override public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack in = stacks.get(slot);
        int n = in.isEmpty() || ItemStack.isSameItemSameComponents(in, stack)
                ? Math.min(stack.getCount(), stack.getMaxStackSize() - in.getCount()) : 0;
        if (n <= 0) return stack;
        if (!simulate) stacks.set(slot, stack.copyWithCount(in.getCount() + n));
        return stack.copyWithCount(stack.getCount() - n);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack in = stacks.get(slot);
        int n = Math.min(amount, in.getCount());
        if (!simulate && n > 0) stacks.set(slot, in.copyWithCount(in.getCount() - n));
        return in.copyWithCount(n);
    }
}
