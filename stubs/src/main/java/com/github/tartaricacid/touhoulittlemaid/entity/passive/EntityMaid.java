// Stand-in for Touhou Little Maid's EntityMaid (stubs/).
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;

public class EntityMaid extends TamableAnimal {
    public static final EntityType<EntityMaid> TYPE = new EntityType<>(EntityMaid::new);
    static { BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse("touhou_little_maid:maid"), TYPE); }
    private final ItemStackHandler inv = new ItemStackHandler(18);
    private int favorability;

    public EntityMaid(EntityType<EntityMaid> type, Level level) { super(type, level); }

    /**
     * Ignores handsFirst; the mod's version also adds hand slots, ordered by that flag.
     */
    public ItemStackHandler getAvailableInv(boolean handsFirst) { return inv; }
    public int getFavorability() { return favorability; }
    public void setFavorability(int favorability) { this.favorability = favorability; }
}
