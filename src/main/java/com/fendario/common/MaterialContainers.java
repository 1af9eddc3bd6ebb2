package com.fendario.common;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The item containers that supply build materials.
 */
public final class MaterialContainers {

    private MaterialContainers() {
    }

    /** The item handler at each listed position that has one, each position once. */
    public static Map<BlockPos, IItemHandler> distinct(Level level, Collection<BlockPos> positions) {
        Map<BlockPos, IItemHandler> out = new LinkedHashMap<>();
        for (BlockPos pos : new LinkedHashSet<>(positions)) {
            IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
            if (handler != null) {
                out.put(pos, handler);
            }
        }
        return out;
    }

    /** Adds the handler's stacks to the counts. */
    public static void count(IItemHandler handler, Map<Item, Integer> counts) {
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack stack = handler.getStackInSlot(i);
            if (!stack.isEmpty()) {
                counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
            }
        }
    }

    /** Takes one of the item from the handler; true if one was taken. */
    public static boolean takeOne(IItemHandler handler, Item item) {
        for (int i = 0; i < handler.getSlots(); i++) {
            if (handler.getStackInSlot(i).is(item) && !handler.extractItem(i, 1, false).isEmpty()) {
                return true;
            }
        }
        return false;
    }
}
