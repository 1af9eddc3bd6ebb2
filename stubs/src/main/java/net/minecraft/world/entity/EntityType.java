// Stand-in for Minecraft's EntityType (stubs/).
package net.minecraft.world.entity;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.horse.TraderLlama;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Cow> COW = of("cow", Cow::new);
    public static final EntityType<Creeper> CREEPER = of("creeper", Creeper::new);
    public static final EntityType<ItemEntity> ITEM = of("item", ItemEntity::new);
    public static final EntityType<Player> PLAYER = of("player", (t, l) -> null);
    public static final EntityType<TraderLlama> TRADER_LLAMA = of("trader_llama", TraderLlama::new);
    public static final EntityType<Villager> VILLAGER = of("villager", Villager::new);
    public static final EntityType<WanderingTrader> WANDERING_TRADER = of("wandering_trader", WanderingTrader::new);
    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) { this.factory = factory; }

    private static <T extends Entity> EntityType<T> of(String id, BiFunction<EntityType<T>, Level, T> f) {
        var type = new EntityType<>(f);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), type);
        return type;
    }

    /**
     * Unlike Minecraft, this spawn never calls finalizeSpawn on mobs, so they get no spawn-time
     * setup such as equipment.
     */
    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T e = factory.apply(this, level);
        if (e == null) return null;
        e.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.getRandom().nextFloat() * 360, 0);
        level.addFreshEntity(e);
        return e;
    }

    public Component getDescription() { return Component.translatable(BuiltInRegistries.ENTITY_TYPE.getKey(this).toLanguageKey("entity")); }
}
