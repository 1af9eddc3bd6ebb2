package com.fendario.common.territory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.phys.AABB;

/** A finished template building in a territory: its box, state and the maids working in it. */
public final class RegisteredBuilding {

    /** A building works while at least this share of its template stands. */
    public static final float WORKING = 0.8F;

    private final UUID id;
    private final ResourceLocation templateId;
    private final BlockPos min;
    private final BlockPos max;
    private final Rotation rotation;
    private float integrity = 1.0F;
    private boolean working = true;
    private long nextEvent;
    private final List<UUID> assignedMaids = new ArrayList<>();
    // Sales of one day only: a new day starts an empty map.
    private long salesDay = -1;
    private final Map<String, Integer> sales = new HashMap<>();

    public RegisteredBuilding(UUID id, ResourceLocation templateId, BlockPos min, BlockPos max, Rotation rotation) {
        this.id = id;
        this.templateId = templateId;
        this.min = min;
        this.max = max;
        this.rotation = rotation;
    }

    public UUID id() {
        return id;
    }

    public ResourceLocation templateId() {
        return templateId;
    }

    public BlockPos min() {
        return min;
    }

    public BlockPos max() {
        return max;
    }

    public Rotation rotation() {
        return rotation;
    }

    public AABB box() {
        return new AABB(min.getX(), min.getY(), min.getZ(), max.getX() + 1, max.getY() + 1, max.getZ() + 1);
    }

    /** The middle block of the box, one above its floor. */
    public BlockPos center() {
        return new BlockPos((min.getX() + max.getX()) >> 1, min.getY() + 1, (min.getZ() + max.getZ()) >> 1);
    }

    public boolean contains(BlockPos pos) {
        return pos.getX() >= min.getX() && pos.getX() <= max.getX()
                && pos.getY() >= min.getY() && pos.getY() <= max.getY()
                && pos.getZ() >= min.getZ() && pos.getZ() <= max.getZ();
    }

    public float integrity() {
        return integrity;
    }

    public boolean isWorking() {
        return working;
    }

    public void setIntegrity(float integrity) {
        this.integrity = integrity;
        this.working = integrity >= WORKING;
    }

    public long nextEvent() {
        return nextEvent;
    }

    public void setNextEvent(long nextEvent) {
        this.nextEvent = nextEvent;
    }

    public List<UUID> assignedMaids() {
        return assignedMaids;
    }

    public int soldOn(long day, String key) {
        return day == salesDay ? sales.getOrDefault(key, 0) : 0;
    }

    public void recordSale(long day, String key, int amount) {
        if (day != salesDay) {
            sales.clear();
            salesDay = day;
        }
        sales.merge(key, amount, Integer::sum);
    }

    CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putString("template", templateId.toString());
        tag.putLong("min", min.asLong());
        tag.putLong("max", max.asLong());
        tag.putString("rotation", rotation.name());
        tag.putFloat("integrity", integrity);
        tag.putBoolean("working", working);
        tag.putLong("nextEvent", nextEvent);
        ListTag maids = new ListTag();
        assignedMaids.forEach(maid -> maids.add(StringTag.valueOf(maid.toString())));
        tag.put("maids", maids);
        tag.putLong("salesDay", salesDay);
        CompoundTag sold = new CompoundTag();
        sales.forEach(sold::putInt);
        tag.put("sales", sold);
        return tag;
    }

    static RegisteredBuilding load(CompoundTag tag) {
        RegisteredBuilding b = new RegisteredBuilding(tag.getUUID("id"), ResourceLocation.parse(tag.getString("template")),
                BlockPos.of(tag.getLong("min")), BlockPos.of(tag.getLong("max")), Rotation.valueOf(tag.getString("rotation")));
        b.integrity = tag.getFloat("integrity");
        b.working = tag.getBoolean("working");
        b.nextEvent = tag.getLong("nextEvent");
        ListTag maids = tag.getList("maids", Tag.TAG_STRING);
        for (int i = 0; i < maids.size(); i++) {
            b.assignedMaids.add(UUID.fromString(maids.getString(i)));
        }
        b.salesDay = tag.getLong("salesDay");
        CompoundTag sold = tag.getCompound("sales");
        for (String key : sold.getAllKeys()) {
            b.sales.put(key, sold.getInt(key));
        }
        return b;
    }
}
