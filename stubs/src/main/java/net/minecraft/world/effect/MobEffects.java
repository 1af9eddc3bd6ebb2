// Stand-in for Minecraft's MobEffects (stubs/).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final Holder<MobEffect> GLOWING =
            BuiltInRegistries.MOB_EFFECT.register(ResourceLocation.withDefaultNamespace("glowing"), new MobEffect());
}
