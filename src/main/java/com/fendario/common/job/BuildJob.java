package com.fendario.common.job;

import com.fendario.common.BlockPlacer;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.Schematic;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A schematic being built in the world: one step per block, placed bottom-up.
 *
 * <p>Step status: 0 pending, 1 done, 2 needs the player (with a {@link Problem}), 3 skipped.
 */
public final class BuildJob {

    public enum Problem { OBSTRUCTED, NO_SUPPORT, UNBREAKABLE, PROTECTED, UNREACHABLE, UNKNOWN }

    public static final int PENDING = 0, DONE = 1, NEEDS_PLAYER = 2, SKIPPED = 3;

    private final UUID id;
    private final UUID owner;
    private final ResourceKey<Level> dimension;
    private final String schematicName;
    @Nullable private final String templateId;
    private final BlockPos origin;
    private final BlockPos max;
    private final Rotation rotation;
    private final BlockPos[] pos;
    private final BlockState[] target;
    private final int[] status;
    private final Problem[] problem;
    private final List<BlockPos> materialSources = new ArrayList<>();

    private BuildJob(UUID id, UUID owner, ResourceKey<Level> dimension, String schematicName,
                     @Nullable String templateId, BlockPos origin, BlockPos max, Rotation rotation,
                     BlockPos[] pos, BlockState[] target) {
        this.id = id;
        this.owner = owner;
        this.dimension = dimension;
        this.schematicName = schematicName;
        this.templateId = templateId;
        this.origin = origin;
        this.max = max;
        this.rotation = rotation;
        this.pos = pos;
        this.target = target;
        this.status = new int[pos.length];
        this.problem = new Problem[pos.length];
    }

    /** A job building the turned schematic with the min corner of its box at origin. */
    public static BuildJob create(UUID owner, ResourceKey<Level> dimension, Schematic schematic, BlockPos origin,
                                  Rotation rotation, @Nullable String templateId) {
        IntPos size = schematic.size();
        List<BlockPos> positions = new ArrayList<>();
        List<BlockState> states = new ArrayList<>();
        List<Schematic.Block> blocks = new ArrayList<>(schematic.blocks());
        // Bottom-up; the sort is stable, so each layer keeps the schematic's order.
        blocks.sort(Comparator.comparingInt(b -> b.pos().y()));
        for (Schematic.Block b : blocks) {
            BlockState state = BlockPlacer.state(b.state()).rotate(rotation);
            // Unknown blocks read as air and are left out.
            if (!state.isAir()) {
                positions.add(origin.offset(offset(b.pos(), size, rotation)));
                states.add(state);
            }
        }
        // A quarter turn swaps the box's x and z extent.
        boolean turned = rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
        BlockPos max = origin.offset((turned ? size.z() : size.x()) - 1, size.y() - 1,
                (turned ? size.x() : size.z()) - 1);
        return new BuildJob(UUID.randomUUID(), owner, dimension, schematic.name(), templateId, origin, max,
                rotation, positions.toArray(new BlockPos[0]), states.toArray(new BlockState[0]));
    }

    /** Where a schematic position lands from the min corner: turned, box kept at the origin. */
    private static BlockPos offset(IntPos p, IntPos size, Rotation rotation) {
        int x = p.x(), z = p.z(), sx = size.x() - 1, sz = size.z() - 1;
        return switch (rotation) {
            case NONE -> new BlockPos(x, p.y(), z);
            case CLOCKWISE_90 -> new BlockPos(sz - z, p.y(), x);
            case CLOCKWISE_180 -> new BlockPos(sx - x, p.y(), sz - z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, p.y(), sx - x);
        };
    }

    public UUID id() { return id; }
    public UUID owner() { return owner; }
    public ResourceKey<Level> dimension() { return dimension; }
    public String schematicName() { return schematicName; }
    @Nullable public String templateId() { return templateId; }
    /** Min and max corner of the placed box. */
    public BlockPos origin() { return origin; }
    public BlockPos max() { return max; }
    public Rotation rotation() { return rotation; }
    /** Extra containers this job draws materials from. */
    public List<BlockPos> materialSources() { return materialSources; }

    /** Number of steps. */
    public int size() { return pos.length; }
    public BlockPos pos(int i) { return pos[i]; }
    public BlockState target(int i) { return target[i]; }
    /** A step whose target is air removes the block there. */
    public boolean isClearStep(int i) { return target[i].isAir(); }
    public int status(int i) { return status[i]; }
    @Nullable public Problem problem(int i) { return problem[i]; }

    public void setStatus(int i, int s) {
        status[i] = s;
        if (s != NEEDS_PLAYER) {
            problem[i] = null;
        }
    }

    public void markNeedsPlayer(int i, Problem p) {
        status[i] = NEEDS_PLAYER;
        problem[i] = p;
    }

    /** Progress: done or skipped steps of all. */
    public int done() { return count(DONE) + count(SKIPPED); }
    public int total() { return pos.length; }
    public int needsPlayer() { return count(NEEDS_PLAYER); }
    public boolean isFinished() { return count(PENDING) == 0 && count(NEEDS_PLAYER) == 0; }

    private int count(int s) {
        int n = 0;
        for (int v : status) {
            if (v == s) {
                n++;
            }
        }
        return n;
    }

    /** Items still to place: pending and needs-player steps, a multi-block state counted once. */
    public Map<Item, Integer> remainingMaterials() {
        Map<Item, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < pos.length; i++) {
            if ((status[i] == PENDING || status[i] == NEEDS_PLAYER) && BlockPlacer.isMainPart(target[i])) {
                Item item = target[i].getBlock().asItem();
                if (item != Items.AIR) {
                    out.merge(item, 1, Integer::sum);
                }
            }
        }
        return out;
    }

    /** Whether the step's position holds its target. */
    public boolean isPlaced(Level level, int i) { return level.getBlockState(pos[i]).equals(target[i]); }

    /** What keeps the step from being placed: a block that cannot be replaced on its footprint. */
    @Nullable
    public Problem blockedBy(Level level, int i) {
        for (BlockPlacer.Part part : BlockPlacer.partsOf(pos[i], target[i])) {
            BlockState there = level.getBlockState(part.pos());
            if (there.equals(part.state()) || there.canBeReplaced()) {
                continue;
            }
            return there.getDestroySpeed(level, part.pos()) < 0 ? Problem.UNBREAKABLE : Problem.OBSTRUCTED;
        }
        return null;
    }

    /** Needs-player steps now in place become done, those no longer blocked pending; how many changed. */
    public int recheckNeedsPlayer(Level level) {
        int n = 0;
        for (int i = 0; i < pos.length; i++) {
            if (status[i] != NEEDS_PLAYER || !level.isLoaded(pos[i])) {
                continue;
            }
            if (isPlaced(level, i)) {
                setStatus(i, DONE);
                n++;
            } else if ((problem[i] == Problem.OBSTRUCTED || problem[i] == Problem.UNBREAKABLE)
                    && blockedBy(level, i) == null) {
                setStatus(i, PENDING);
                n++;
            }
        }
        return n;
    }

    /** Every needs-player step back to pending. */
    public int retryNeedsPlayer() { return replace(NEEDS_PLAYER, PENDING); }

    /** Every needs-player step skipped. */
    public int skipNeedsPlayer() { return replace(NEEDS_PLAYER, SKIPPED); }

    private int replace(int from, int to) {
        int n = 0;
        for (int i = 0; i < status.length; i++) {
            if (status[i] == from) {
                setStatus(i, to);
                n++;
            }
        }
        return n;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putUUID("owner", owner);
        tag.putString("dimension", dimension.location().toString());
        tag.putString("name", schematicName);
        if (templateId != null) {
            tag.putString("template", templateId);
        }
        tag.putLong("origin", origin.asLong());
        tag.putLong("max", max.asLong());
        tag.putString("rotation", rotation.name());
        // Targets as indices into a palette of states.
        List<BlockState> palette = new ArrayList<>();
        ListTag paletteTag = new ListTag();
        int[] targets = new int[pos.length];
        long[] positions = new long[pos.length];
        int[] states = new int[pos.length];
        for (int i = 0; i < pos.length; i++) {
            int p = palette.indexOf(target[i]);
            if (p < 0) {
                p = palette.size();
                palette.add(target[i]);
                paletteTag.add(NbtUtils.writeBlockState(target[i]));
            }
            targets[i] = p;
            positions[i] = pos[i].asLong();
            // status in the low bits, problem ordinal + 1 above
            states[i] = status[i] | (problem[i] == null ? 0 : problem[i].ordinal() + 1) << 4;
        }
        tag.put("palette", paletteTag);
        tag.putIntArray("targets", targets);
        tag.putLongArray("positions", positions);
        tag.putIntArray("status", states);
        tag.putLongArray("sources", materialSources.stream().mapToLong(BlockPos::asLong).toArray());
        return tag;
    }

    public static BuildJob load(CompoundTag tag) {
        ListTag paletteTag = tag.getList("palette", Tag.TAG_COMPOUND);
        BlockState[] palette = new BlockState[paletteTag.size()];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), paletteTag.getCompound(i));
        }
        int[] targets = tag.getIntArray("targets");
        long[] positions = tag.getLongArray("positions");
        int[] states = tag.getIntArray("status");
        BlockPos[] pos = new BlockPos[positions.length];
        BlockState[] target = new BlockState[positions.length];
        for (int i = 0; i < pos.length; i++) {
            pos[i] = BlockPos.of(positions[i]);
            target[i] = palette[targets[i]];
        }
        BuildJob job = new BuildJob(tag.getUUID("id"), tag.getUUID("owner"),
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension"))),
                tag.getString("name"), tag.contains("template") ? tag.getString("template") : null,
                BlockPos.of(tag.getLong("origin")), BlockPos.of(tag.getLong("max")),
                Rotation.valueOf(tag.getString("rotation")), pos, target);
        for (int i = 0; i < pos.length; i++) {
            job.status[i] = states[i] & 15;
            int p = states[i] >> 4;
            job.problem[i] = p == 0 ? null : Problem.values()[p - 1];
        }
        for (long l : tag.getLongArray("sources")) {
            job.materialSources.add(BlockPos.of(l));
        }
        return job;
    }
}
