package com.fendario.common.territory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** A claimed square column around a flag: its buildings, job queue and material containers. */
public final class Territory {

    private final UUID id;
    private final UUID owner;
    private final ResourceKey<Level> dimension;
    private final BlockPos flagPos;
    private int level;
    private boolean active;
    private final List<RegisteredBuilding> buildings = new ArrayList<>();
    private final List<UUID> jobQueue = new ArrayList<>();
    private final List<BlockPos> materialSources = new ArrayList<>();

    Territory(UUID id, UUID owner, ResourceKey<Level> dimension, BlockPos flagPos, int level, boolean active) {
        this.id = id;
        this.owner = owner;
        this.dimension = dimension;
        this.flagPos = flagPos;
        this.level = level;
        this.active = active;
    }

    public UUID id() {
        return id;
    }

    public UUID owner() {
        return owner;
    }

    public boolean isOwnedBy(@Nullable UUID player) {
        return owner.equals(player);
    }

    public boolean isActive() {
        return active;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public BlockPos flagPos() {
        return flagPos;
    }

    public int level() {
        return level;
    }

    void setLevel(int level) {
        this.level = level;
    }

    public int radius() {
        return TerritoryLevels.table().radius(level);
    }

    /** Horizontally within the radius of the flag, at any height. */
    public boolean contains(BlockPos pos) {
        int r = radius();
        return Math.abs(pos.getX() - flagPos.getX()) <= r && Math.abs(pos.getZ() - flagPos.getZ()) <= r;
    }

    /** The territory's column as a box, from the bottom to the top of the world. */
    public AABB bounds() {
        int r = radius();
        return new AABB(flagPos.getX() - r, -64, flagPos.getZ() - r, flagPos.getX() + r + 1, 320, flagPos.getZ() + r + 1);
    }

    public boolean hasBonus(String bonus) {
        return level >= TerritoryLevels.table().bonusLevel(bonus);
    }

    public List<RegisteredBuilding> buildings() {
        return buildings;
    }

    @Nullable
    public RegisteredBuilding building(UUID id) {
        for (RegisteredBuilding b : buildings) {
            if (b.id().equals(id)) {
                return b;
            }
        }
        return null;
    }

    public void addBuilding(RegisteredBuilding building) {
        buildings.add(building);
    }

    public List<UUID> jobQueue() {
        return jobQueue;
    }

    public List<BlockPos> materialSources() {
        return materialSources;
    }

    public void addMaterialSource(BlockPos pos) {
        if (!materialSources.contains(pos)) {
            materialSources.add(pos.immutable());
        }
    }

    CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putUUID("owner", owner);
        tag.putString("dimension", dimension.location().toString());
        tag.putLong("flag", flagPos.asLong());
        tag.putInt("level", level);
        tag.putBoolean("active", active);
        ListTag list = new ListTag();
        buildings.forEach(b -> list.add(b.save()));
        tag.put("buildings", list);
        ListTag jobs = new ListTag();
        jobQueue.forEach(job -> jobs.add(StringTag.valueOf(job.toString())));
        tag.put("jobs", jobs);
        tag.putLongArray("sources", materialSources.stream().mapToLong(BlockPos::asLong).toArray());
        return tag;
    }

    static Territory load(CompoundTag tag) {
        Territory t = new Territory(tag.getUUID("id"), tag.getUUID("owner"),
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension"))),
                BlockPos.of(tag.getLong("flag")), tag.getInt("level"), tag.getBoolean("active"));
        ListTag list = tag.getList("buildings", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            t.buildings.add(RegisteredBuilding.load(list.getCompound(i)));
        }
        ListTag jobs = tag.getList("jobs", Tag.TAG_STRING);
        for (int i = 0; i < jobs.size(); i++) {
            t.jobQueue.add(UUID.fromString(jobs.getString(i)));
        }
        for (long pos : tag.getLongArray("sources")) {
            t.materialSources.add(BlockPos.of(pos));
        }
        return t;
    }
}
