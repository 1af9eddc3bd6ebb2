// Stand-in for Minecraft's LivingEntity (stubs/).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<MobEffect>, Integer> effects = new HashMap<>();
    private final Brain<?> brain = new Brain<>();
    private float health = 20;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public Brain<?> getBrain() { return brain; }
    public float getHealth() { return health; }
    /**
     * Caps at a fixed 20; Minecraft caps at the entity's max-health attribute.
     */
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, 20)); }
    public void heal(float amount) { if (health > 0) setHealth(health + amount); }
    public boolean isAlive() { return super.isAlive() && health > 0; }
    public boolean addEffect(MobEffectInstance e) {
        int old = effects.getOrDefault(e.effect(), 0);
        effects.put(e.effect(), Math.max(old, e.duration()));
        return e.duration() > old;
    }
    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public boolean removeEffect(Holder<MobEffect> effect) { return effects.remove(effect) != null; }
    public void tick() {
        effects.replaceAll((k, t) -> t - 1);
        effects.values().removeIf(t -> t <= 0);
    }
}
