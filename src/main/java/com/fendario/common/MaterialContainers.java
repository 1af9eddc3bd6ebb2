/*
 * Works on item-handler capabilities found at block positions. distinct resolves positions to
 * handlers, count adds their contents into a caller's map, and takeOne really removes a single
 * item.
 */
package com.fendario.common;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;

/** Containers supplying build materials. */
public final class MaterialContainers {
    public static Map<BlockPos, IItemHandler> distinct(Level level, Collection<BlockPos> positions) {
        Map<BlockPos, IItemHandler> out = new LinkedHashMap<>();
        for (BlockPos pos : positions) {
            // A repeated position is looked up once, and positions without a handler are left out.
            // The LinkedHashMap keeps the first-seen order.
            var h = out.containsKey(pos) ? null : level.getCapability(Capabilities.ItemHandler.BLOCK, pos, null);
            if (h != null) out.put(pos, h);
        }
        return out;
    }
    public static void count(IItemHandler handler, Map<Item, Integer> counts) {
        for (int i = 0; i < handler.getSlots(); i++) {
            var stack = handler.getStackInSlot(i);
            // Merges into counts already present, so several handlers can be summed into one map.
            if (!stack.isEmpty()) counts.merge(stack.getItem(), stack.getCount(), Integer::sum);
        }
    }
    public static boolean takeOne(IItemHandler handler, Item item) {
        for (int i = 0; i < handler.getSlots(); i++)
            if (handler.getStackInSlot(i).is(item) && !handler.extractItem(i, 1, false).isEmpty()) return true;
        return false;
    }
}
