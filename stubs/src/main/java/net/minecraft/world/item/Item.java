// Stand-in for Minecraft's Item (stubs/).
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    final int maxStackSize;
    Holder.Reference<Item> holder;

    /**
     * Built from a max stack size alone, not from Item.Properties as in Minecraft.
     */
    Item(int maxStackSize) { this.maxStackSize = maxStackSize; }

    @Override public Item asItem() { return this; }
    public Holder.Reference<Item> builtInRegistryHolder() { return holder; }
    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }

    public Component getDescription() {
        var id = BuiltInRegistries.ITEM.getKey(this);
        return Component.translatable(id.toLanguageKey(BuiltInRegistries.BLOCK.get(id).asItem() == this ? "block" : "item"));
    }
}
