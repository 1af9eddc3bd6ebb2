// Stand-in for Minecraft's Villager (stubs/).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Villager extends Mob { public Villager(EntityType<Villager> t, Level l) { super(t, l); } }
