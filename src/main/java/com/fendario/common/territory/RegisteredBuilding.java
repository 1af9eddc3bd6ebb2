/*
 * Holds one placed building's box, template and rotation, plus state that other code updates:
 * integrity, the next event time, assigned maids and one day's sales counts. The owning territory
 * calls save and load, which write and read these fields under fixed NBT keys. Sales are kept for
 * a single day only, and recording a sale for a different day first empties the counts.
 */
package com.fendario.common.territory;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.AABB;

/** A finished template building in a territory. */
public final class RegisteredBuilding {
    private final UUID id;
    private final ResourceLocation templateId;
    private final BlockPos min, max;
    private final Rotation rotation;
    /**
     * Share of the template standing; a new building starts at 1, fully standing.
     */
    private float integrity = 1;
    private long nextEvent;
    /**
     * assignedMaids returns this list itself, so callers add and remove maids on it directly.
     */
    private final List<UUID> assignedMaids = new ArrayList<>();
    // Sales of one day only.
    private long salesDay = -1;
    /**
     * Per-key counts for salesDay; a salesDay of -1 means nothing has been recorded yet.
     */
    private CompoundTag sales = new CompoundTag();

    public RegisteredBuilding(UUID id, ResourceLocation templateId, BlockPos min, BlockPos max, Rotation rotation) {
        this.id = id;
        this.templateId = templateId;
        this.min = min;
        this.max = max;
        this.rotation = rotation;
    }

    public UUID id() { return id; }
    public ResourceLocation templateId() { return templateId; }
    public BlockPos min() { return min; }
    public BlockPos max() { return max; }
    public Rotation rotation() { return rotation; }

    public AABB box() {
        // Block coordinates are inclusive, so the box ends one past max on each axis; min 0 and
        // max 2 span 0 to 3.
        return new AABB(min.getX(), min.getY(), min.getZ(), max.getX() + 1, max.getY() + 1, max.getZ() + 1);
    }

    /** The middle block of the box, one above its floor. */
    public BlockPos center() {
        // The shift binds after +, so each coordinate is (min+max)/2 rounded toward negative
        // infinity: min 0 and max 5 give 2, and min -5 and max 0 give -3.
        return new BlockPos(min.getX() + max.getX() >> 1, min.getY() + 1, min.getZ() + max.getZ() >> 1);
    }

    public float integrity() { return integrity; }
    public void setIntegrity(float integrity) { this.integrity = integrity; }
    /** Works while 80% of its template stands. */
    public boolean isWorking() { return integrity >= 0.8F; }
    public long nextEvent() { return nextEvent; }
    public void setNextEvent(long nextEvent) { this.nextEvent = nextEvent; }
    public List<UUID> assignedMaids() { return assignedMaids; }
    /**
     * Counts for any other day read as 0, since only one day is kept.
     */
    public int soldOn(long day, String key) { return day == salesDay ? sales.getInt(key) : 0; }

    /**
     * Tests the block's center, so every block from min to max inclusive counts as inside.
     */
    public boolean contains(BlockPos p) { return box().contains(p.getX() + .5, p.getY() + .5, p.getZ() + .5); }

    public void recordSale(long day, String key, int amount) {
        // A sale on a new day discards the old counts before adding.
        if (day != salesDay) {
            sales = new CompoundTag();
            salesDay = day;
        }
        // getInt gives 0 for a missing key, so the first sale of a key starts from 0.
        sales.putInt(key, sales.getInt(key) + amount);
    }

    CompoundTag save() {
        var tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putString("template", templateId.toString());
        tag.putLong("min", min.asLong());
        tag.putLong("max", max.asLong());
        tag.putString("rotation", rotation.name());
        tag.putFloat("integrity", integrity);
        tag.putLong("nextEvent", nextEvent);
        // Each maid UUID is stored as two longs.
        tag.putLongArray("maids", Territory.ids(assignedMaids));
        tag.putLong("salesDay", salesDay);
        tag.put("sales", sales.copy());
        return tag;
    }

    static RegisteredBuilding load(CompoundTag tag) {
        var b = new RegisteredBuilding(tag.getUUID("id"), ResourceLocation.parse(tag.getString("template")),
                BlockPos.of(tag.getLong("min")), BlockPos.of(tag.getLong("max")),
                Rotation.valueOf(tag.getString("rotation")));
        // The constructor sets none of these fields, so they are restored directly.
        b.integrity = tag.getFloat("integrity");
        b.nextEvent = tag.getLong("nextEvent");
        Territory.ids(tag.getLongArray("maids"), b.assignedMaids);
        b.salesDay = tag.getLong("salesDay");
        b.sales = tag.getCompound("sales").copy();
        return b;
    }
}
