// Stand-in for Minecraft's WanderingTrader (stubs/).
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class WanderingTrader extends Mob {
    private int despawnDelay;

    public WanderingTrader(EntityType<WanderingTrader> t, Level l) { super(t, l); }

    public void setDespawnDelay(int delay) { despawnDelay = delay; }
    public int getDespawnDelay() { return despawnDelay; }
    /**
     * The target is ignored; Minecraft stores it for the trader to walk toward.
     */
    public void setWanderTarget(net.minecraft.core.BlockPos pos) {}
    public void tick() {
        super.tick();
        if (despawnDelay > 0 && --despawnDelay == 0) discard();
    }
}
