// Stand-in for Minecraft's MobEffectInstance (stubs/): an effect with a duration counting down per tick.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration, amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect; this.duration = duration; this.amplifier = amplifier;
    }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }

    /** Takes a stronger, or as strong and longer, instance; true when it changed. */
    public boolean update(MobEffectInstance other) {
        if (other.amplifier < amplifier || other.amplifier == amplifier && other.duration <= duration) return false;
        amplifier = other.amplifier;
        duration = other.duration;
        return true;
    }

    /** One tick (regeneration heals every 50 >> amplifier ticks); false once the duration has run out. */
    public boolean tick(LivingEntity entity, Runnable onExpiration) {
        if (duration > 0) {
            int every = 50 >> amplifier;
            if (effect == MobEffects.REGENERATION && (every == 0 || duration % every == 0)) entity.heal(1.0F);
            duration--;
        }
        return duration > 0;
    }
}
