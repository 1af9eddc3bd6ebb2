// Stand-in for Touhou Little Maid's EntityMaid (stubs/): a tamable maid with an 18-slot inventory and favorability.
package com.github.tartaricacid.touhoulittlemaid.entity.passive;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.ItemStackHandler;

public class EntityMaid extends TamableAnimal {
    public static final EntityType<EntityMaid> TYPE = new EntityType<>(EntityMaid::new, 0.6F, 1.5F);

    static {
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("touhou_little_maid", "maid"), TYPE);
    }

    private final ItemStackHandler maidInv = new ItemStackHandler(18);
    private int favorability;

    public EntityMaid(EntityType<EntityMaid> type, Level level) { super(type, level); }

    public ItemStackHandler getAvailableInv(boolean handsFirst) { return maidInv; }
    public int getFavorability() { return favorability; }
    public void setFavorability(int favorability) { this.favorability = favorability; }
}
