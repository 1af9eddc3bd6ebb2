// Stand-in for Minecraft's Mob (stubs/).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    private boolean noAi;
    private Entity leashHolder;

    protected Mob(EntityType<?> type, Level level) { super(type, level); }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public void restrictTo(BlockPos pos, int distance) {}
    public void setLeashedTo(Entity holder, boolean broadcast) { leashHolder = holder; }
    public Entity getLeashHolder() { return leashHolder; }

    public void tick() {
        super.tick();
        var t = getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElse(null);
        if (noAi || !isAlive() || t == null) return;
        Vec3 dest = Vec3.atBottomCenterOf(t.target()), to = dest.subtract(position());
        // Walks in a straight line at 0.25 blocks per tick times the speed modifier, without
        // Minecraft's pathfinding.
        double dist = to.length(), step = 0.25 * t.speedModifier();
        if (dist > step) setPos(position().add(to.scale(step / dist)));
        if (dist - step <= t.closeEnoughDist() + 0.5) {
            setPos(t.closeEnoughDist() == 0 ? dest : new Vec3(position().x, dest.y, position().z));
            getBrain().setMemory(MemoryModuleType.WALK_TARGET, null);
        }
    }
}
