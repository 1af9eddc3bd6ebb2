// Stand-in for Minecraft's MobSpawnType (stubs/).
package net.minecraft.world.entity;

public enum MobSpawnType { STRUCTURE, EVENT }
