// Stand-in for Minecraft's TraderLlama (stubs/).
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class TraderLlama extends Mob { public TraderLlama(EntityType<TraderLlama> t, Level l) { super(t, l); } }
