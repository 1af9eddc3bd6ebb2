// Stand-in for Minecraft's Mob (stubs/): no-AI flag, home restriction, leash, and a straight walk to the Brain's WALK_TARGET.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    private boolean noAi;
    private BlockPos restrictCenter = BlockPos.ZERO;
    private float restrictRadius = -1.0F;
    @Nullable private Entity leashHolder;

    protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    public void restrictTo(BlockPos pos, int distance) { restrictCenter = pos; restrictRadius = distance; }
    public void setLeashedTo(Entity holder, boolean broadcast) { leashHolder = holder; }
    @Nullable public Entity getLeashHolder() { return leashHolder; }

    @Override
    public void tick() {
        super.tick();
        if (noAi || !isAlive()) return;
        // Walk 0.25 block * speed a tick straight to the target's bottom centre; forget it on arrival.
        WalkTarget target = getBrain().getMemory(MemoryModuleType.WALK_TARGET).orElse(null);
        if (target == null) return;
        Vec3 dest = Vec3.atBottomCenterOf(target.getTarget());
        Vec3 to = dest.subtract(position());
        double dist = to.length(), step = 0.25 * target.getSpeedModifier();
        if (dist > step) {
            setPos(position().add(to.scale(step / dist)));
            dist -= step;
        }
        if (dist <= target.getCloseEnoughDist() + 0.5) {
            setPos(target.getCloseEnoughDist() == 0 ? dest : new Vec3(getX(), dest.y, getZ()));
            getBrain().eraseMemory(MemoryModuleType.WALK_TARGET);
        }
    }
}
