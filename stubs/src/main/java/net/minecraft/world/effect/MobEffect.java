// Stand-in for Minecraft's MobEffect (stubs/): an effect kind (registered in BuiltInRegistries.MOB_EFFECT).
package net.minecraft.world.effect;

public class MobEffect {}
