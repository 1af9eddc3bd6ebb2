// Stand-in for Minecraft's Cow (stubs/).
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class Cow extends Mob { public Cow(EntityType<Cow> t, Level l) { super(t, l); } }
