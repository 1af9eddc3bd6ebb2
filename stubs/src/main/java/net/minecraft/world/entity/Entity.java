// Stand-in for Minecraft's Entity (stubs/).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private Vec3 pos = Vec3.ZERO;
    private float yRot, xRot;
    private boolean removed, shiftKeyDown;
    private final CompoundTag persistentData = new CompoundTag();

    public Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID getUUID() { return uuid; }
    public CompoundTag getPersistentData() { return persistentData; }
    public Vec3 position() { return pos; }
    public BlockPos blockPosition() { return BlockPos.containing(pos.x, pos.y, pos.z); }
    public void setPos(Vec3 v) { pos = v; }
    public void moveTo(double x, double y, double z) { pos = new Vec3(x, y, z); }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { moveTo(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    /**
     * A zero-size box at the position; Minecraft sizes the box from the entity's width and height.
     */
    public AABB getBoundingBox() { return new AABB(pos.x, pos.y, pos.z, pos.x, pos.y, pos.z); }
    /**
     * Does nothing here, unlike Minecraft's base entity tick.
     */
    public void tick() {}
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { shiftKeyDown = down; }
    public void stopRiding() {}
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
    public void sendSystemMessage(Component message) {}
}
