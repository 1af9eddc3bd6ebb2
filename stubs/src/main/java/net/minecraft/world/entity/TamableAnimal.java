// Stand-in for Minecraft's TamableAnimal (stubs/).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<?> type, Level level) { super(type, level); }

    public UUID getOwnerUUID() { return ownerUUID; }
    /**
     * Only records the owner; Minecraft also marks the animal tamed.
     */
    public void tame(Player player) { ownerUUID = player.getUUID(); }
}
