// Stand-in for Minecraft's Abilities (stubs/).
package net.minecraft.world.entity.player;

public class Abilities { public boolean instabuild; }
