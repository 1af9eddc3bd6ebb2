// Stand-in for Minecraft's MobSpawnType (stubs/).
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWNER, STRUCTURE, BREEDING, MOB_SUMMONED, EVENT, TRIGGERED, SPAWN_EGG, COMMAND }
