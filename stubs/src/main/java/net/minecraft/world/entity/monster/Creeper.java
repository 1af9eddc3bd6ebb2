// Stand-in for Minecraft's Creeper (stubs/).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Creeper extends Mob implements Enemy { public Creeper(EntityType<Creeper> t, Level l) { super(t, l); } }
