/*
 * Holds a territory's identity, owner, dimension and flag position, plus mutable lists handed out
 * by reference: buildings, job ids in queue order and material container positions. Its radius
 * comes from the level table. contains takes the larger of the x and z distances from the flag, so
 * the claim is a square of side 2 × radius + 1 with no height limit. save and load write each
 * field, including each building's compound, to NBT and back.
 */
package com.fendario.common.territory;

import java.util.*;
import java.util.stream.LongStream;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;

/** A claimed square column around a flag, with its buildings, job queue and material containers. */
public final class Territory {
    private final UUID id, owner;
    private final ResourceKey<Level> dimension;
    private final BlockPos flagPos;
    /**
     * Package-private; radius and bonuses are read from the level table for the current value.
     */
    int level = 1;
    private boolean active = true;
    private final List<RegisteredBuilding> buildings = new ArrayList<>();
    private final List<UUID> jobQueue = new ArrayList<>();
    private final List<BlockPos> materialSources = new ArrayList<>();

    Territory(UUID id, UUID owner, ResourceKey<Level> dimension, BlockPos flagPos) {
        this.id = id;
        this.owner = owner;
        this.dimension = dimension;
        this.flagPos = flagPos;
    }

    public UUID id() { return id; }
    public UUID owner() { return owner; }
    /**
     * A null player is never the owner.
     */
    public boolean isOwnedBy(@Nullable UUID player) { return owner.equals(player); }
    public boolean isActive() { return active; }
    public ResourceKey<Level> dimension() { return dimension; }
    public BlockPos flagPos() { return flagPos; }
    public int level() { return level; }
    /**
     * Read from the table on every call, so a level change takes effect at once.
     */
    public int radius() { return TerritoryLevels.table().radius(level); }
    /**
     * A bonus is on once the level reaches the table's level for it.
     */
    public boolean hasBonus(String bonus) { return level >= TerritoryLevels.table().bonusLevel(bonus); }
    public List<RegisteredBuilding> buildings() { return buildings; }
    public List<UUID> jobQueue() { return jobQueue; }
    public List<BlockPos> materialSources() { return materialSources; }

    /** Within the radius of the flag, at any height. */
    public boolean contains(BlockPos pos) {
        // A radius of 10 around a flag at x=0 covers x from -10 to 10, and likewise for z.
        return Math.max(Math.abs(pos.getX() - flagPos.getX()), Math.abs(pos.getZ() - flagPos.getZ())) <= radius();
    }

    @Nullable
    public RegisteredBuilding building(UUID id) {
        // Linear scan; null when no building has that id.
        return buildings.stream().filter(b -> b.id().equals(id)).findFirst().orElse(null);
    }

    public void addMaterialSource(BlockPos pos) {
        // Skips a position already listed and stores an immutable copy, since the given position
        // may be mutable.
        if (!materialSources.contains(pos)) materialSources.add(pos.immutable());
    }

    CompoundTag save() {
        var tag = new CompoundTag();
        var list = new ListTag();
        buildings.forEach(b -> list.add(b.save()));
        tag.put("buildings", list);
        tag.putUUID("id", id);
        tag.putUUID("owner", owner);
        tag.putString("dimension", dimension.location().toString());
        tag.putLong("flag", flagPos.asLong());
        tag.putInt("level", level);
        tag.putBoolean("active", active);
        // Job ids keep their queue order.
        tag.putLongArray("jobs", ids(jobQueue));
        tag.putLongArray("sources", materialSources.stream().mapToLong(BlockPos::asLong).toArray());
        return tag;
    }

    static Territory load(CompoundTag tag) {
        var t = new Territory(tag.getUUID("id"), tag.getUUID("owner"),
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension"))),
                BlockPos.of(tag.getLong("flag")));
        // The constructor does not set these fields, so they are restored directly.
        t.level = tag.getInt("level");
        t.active = tag.getBoolean("active");
        for (var b : tag.getList("buildings", Tag.TAG_COMPOUND))
            t.buildings.add(RegisteredBuilding.load((CompoundTag) b));
        ids(tag.getLongArray("jobs"), t.jobQueue);
        for (long pos : tag.getLongArray("sources")) t.materialSources.add(BlockPos.of(pos));
        return t;
    }

    /** UUIDs saved as pairs of longs. */
    static long[] ids(List<UUID> ids) {
        // Each UUID becomes its most significant then least significant bits, so two ids give four
        // longs.
        return ids.stream().flatMapToLong(u -> LongStream.of(u.getMostSignificantBits(), u.getLeastSignificantBits()))
                .toArray();
    }

    static void ids(long[] a, List<UUID> into) {
        // Reads pairs; a trailing odd long is ignored.
        for (int i = 0; i + 1 < a.length; i += 2) into.add(new UUID(a[i], a[i + 1]));
    }
}
