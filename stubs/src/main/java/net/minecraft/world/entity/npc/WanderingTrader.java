// Stand-in for Minecraft's WanderingTrader (stubs/): a despawn delay counting down, a wander target.
package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WanderingTrader extends AbstractVillager {
    private int despawnDelay;
    @Nullable private BlockPos wanderTarget;

    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) { super(type, level); }

    public void setDespawnDelay(int delay) { despawnDelay = delay; }
    public int getDespawnDelay() { return despawnDelay; }
    public void setWanderTarget(@Nullable BlockPos pos) { wanderTarget = pos; }

    @Override
    public void tick() {
        super.tick();
        if (despawnDelay > 0 && --despawnDelay == 0) discard();
    }
}
