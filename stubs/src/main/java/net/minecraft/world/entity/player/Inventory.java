// Stand-in for Minecraft's Inventory (stubs/).
package net.minecraft.world.entity.player;

import java.util.function.Predicate;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.*;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    private final Player player;

    public Inventory(Player player) { this.player = player; }

    /**
     * An empty stack returns true here, where Minecraft returns false.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (var slot : items)
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                int n = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(n);
                stack.shrink(n);
            }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++)
            if (items.get(i).isEmpty()) items.set(i, stack.split(stack.getMaxStackSize()));
        if (stack.getCount() == before && before > 0 && player.getAbilities().instabuild) stack.setCount(0);
        return stack.isEmpty();
    }

    public int countItem(Item item) { return items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum(); }

    /**
     * Searches only the 36 main slots and ignores craftSlots; Minecraft also checks armour,
     * offhand and that container.
     */
    public int clearOrCountMatchingItems(Predicate<ItemStack> filter, int maxCount, Container craftSlots) {
        int total = 0;
        for (int i = 0; i < 36; i++) {
            var s = items.get(i);
            if (s.isEmpty() || !filter.test(s)) continue;
            int n = maxCount <= 0 ? s.getCount() : Math.min(maxCount - total, s.getCount());
            total += n;
            if (maxCount != 0) s.shrink(n);
            if (s.isEmpty()) items.set(i, ItemStack.EMPTY);
        }
        return total;
    }
}
