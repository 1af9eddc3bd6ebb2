/*
 * Keeps a build job as parallel arrays of step positions, target states and packed status words,
 * all the same length and indexed together. create lays the schematic out for a rotation, sorts
 * the steps by height and offsets them by the origin. The status methods mark, count and reset
 * steps. recheckNeedsPlayer compares steps against the world, and remainingMaterials tallies the
 * items still to place. save and load round-trip through NBT, using a palette for the states. The
 * record's arrays are mutable, and setStatus and the reset methods write to them in place.
 */
package com.fendario.common.job;

import com.fendario.common.BlockPlacer;
import com.fendario.core.math.IntPos;
import com.fendario.core.schematic.Schematic;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A schematic being built, one step per block, bottom-up, in the box origin..max. Step status: 0 pending, 1 done,
 * 2 needs the player, 3 skipped; a needs-player step keeps its {@link Problem} ordinal + 1 above the low 4 bits.
 */
public record BuildJob(UUID id, UUID owner, ResourceKey<Level> dimension, String schematicName,
                       @Nullable String templateId, BlockPos origin, BlockPos max, Rotation rotation, BlockPos[] pos,
                       BlockState[] target, int[] status, List<BlockPos> materialSources) {

    /**
     * Ordinals are stored in saved status words, so reordering or inserting constants changes what
     * saved jobs mean.
     */
    public enum Problem { OBSTRUCTED, NO_SUPPORT, UNBREAKABLE, PROTECTED, UNREACHABLE, UNKNOWN }

    /**
     * These values fill the low 4 bits of each status word.
     */
    public static final int PENDING = 0, DONE = 1, NEEDS_PLAYER = 2, SKIPPED = 3;

    public static BuildJob create(UUID owner, ResourceKey<Level> dimension, Schematic schematic, BlockPos origin,
                                  Rotation rotation, @Nullable String templateId) {
        // layout's keys are relative to the min corner of the turned box.
        var steps = new ArrayList<>(layout(schematic, rotation).entrySet());
        // Stable: each layer keeps the schematic's order.
        steps.sort(Comparator.comparingInt(e -> e.getKey().getY()));
        // A new int array is all zeros, so every step starts PENDING. The material sources start
        // as an empty, mutable list.
        return new BuildJob(UUID.randomUUID(), owner, dimension, schematic.name(), templateId, origin,
                max(schematic, origin, rotation), rotation,
                steps.stream().map(e -> origin.offset(e.getKey())).toArray(BlockPos[]::new),
                steps.stream().map(Map.Entry::getValue).toArray(BlockState[]::new), new int[steps.size()],
                new ArrayList<>());
    }

    /** The far corner of the box that the schematic fills from origin. */
    public static BlockPos max(Schematic schematic, BlockPos origin, Rotation rotation) {
        // For example, a size of 5x3x7 turned 90 degrees gives max = origin + (6, 2, 4).
        IntPos s = schematic.size();
        // A quarter turn swaps the box's x and z extent.
        boolean turned = rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
        return origin.offset((turned ? s.z() : s.x()) - 1, s.y() - 1, (turned ? s.x() : s.z()) - 1);
    }

    /** The turned blocks, from the turned box's min corner. */
    public static Map<BlockPos, BlockState> layout(Schematic schematic, Rotation rotation) {
        IntPos size = schematic.size();
        // The largest x and z index inside the unturned box.
        int sx = size.x() - 1, sz = size.z() - 1;
        Map<BlockPos, BlockState> out = new LinkedHashMap<>();
        for (Schematic.Block b : schematic.blocks()) {
            BlockState state = BlockPlacer.state(b.state()).rotate(rotation);
            int x = b.pos().x(), y = b.pos().y(), z = b.pos().z();
            // Unknown blocks read as air and are left out.
            if (!state.isAir()) out.put(switch (rotation) {
                case NONE -> new BlockPos(x, y, z);
                // With sx 4 and sz 6, a block at (1,0,2) maps to (4,0,1), which lies within x 0..6
                // and z 0..4, the swapped extent that max uses.
                case CLOCKWISE_90 -> new BlockPos(sz - z, y, x);
                case CLOCKWISE_180 -> new BlockPos(sx - x, y, sz - z);
                case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, sx - x);
            }, state);
        }
        return out;
    }

    public int size() { return pos.length; }
    public BlockPos pos(int i) { return pos[i]; }
    public BlockState target(int i) { return target[i]; }
    /** An air target removes the block. */
    public boolean isClearStep(int i) { return target[i].isAir(); }
    /**
     * Masks off the packed problem, leaving the base status.
     */
    public int status(int i) { return status[i] & 15; }
    /**
     * Words of 16 or more carry a problem. NO_SUPPORT, ordinal 1, packs as 2 | 2<<4 = 34, and 34
     * >> 4 = 2 gives ordinal 1.
     */
    @Nullable public Problem problem(int i) { return status[i] < 16 ? null : Problem.values()[(status[i] >> 4) - 1]; }
    /**
     * Stores the value as given, so a bare status clears any packed problem.
     */
    public void setStatus(int i, int s) { status[i] = s; }
    /**
     * Since + binds before << and << before |, this is NEEDS_PLAYER | ((ordinal + 1) << 4). The +1
     * keeps a zero upper part meaning no problem.
     */
    public void markNeedsPlayer(int i, Problem p) { status[i] = NEEDS_PLAYER | p.ordinal() + 1 << 4; }

    /** Done or skipped steps. */
    public int done() { return count(DONE) + count(SKIPPED); }
    public int needsPlayer() { return count(NEEDS_PLAYER); }
    /**
     * Needs-player steps never count as done, so the job stays unfinished until they are
     * rechecked, retried or skipped.
     */
    public boolean isFinished() { return done() == pos.length; }

    /**
     * Scans every step on each call.
     */
    private int count(int s) { return (int) Arrays.stream(status).filter(v -> (v & 15) == s).count(); }

    /** Of pending and needs-player steps, a multi-block state once. */
    public Map<Item, Integer> remainingMaterials() {
        Map<Item, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < pos.length; i++) {
            // Blocks without an item give AIR and are not counted.
            Item item = target[i].getBlock().asItem();
            // Upper halves and bed heads are skipped, so a door or bed counts as one item.
            if ((status(i) == PENDING || status(i) == NEEDS_PLAYER) && BlockPlacer.isMainPart(target[i])
                    && item != Items.AIR)
                out.merge(item, 1, Integer::sum);
        }
        return out;
    }

    /**
     * Exact state equality, properties included.
     */
    public boolean isPlaced(Level level, int i) { return level.getBlockState(pos[i]).equals(target[i]); }

    /** An irreplaceable block on the step's footprint. */
    @Nullable
    public Problem blockedBy(Level level, int i) {
        // Checks every block the target fills, not only its own position.
        for (BlockPlacer.Part part : BlockPlacer.partsOf(pos[i], target[i])) {
            BlockState there = level.getBlockState(part.pos());
            // A part already matching its target, or any replaceable block, does not block.
            if (!there.equals(part.state()) && !there.canBeReplaced())
                return there.getDestroySpeed(level, part.pos()) < 0 ? Problem.UNBREAKABLE : Problem.OBSTRUCTED;
        }
        return null;
    }

    /** Needs-player steps in place become done, unblocked ones pending; how many. */
    public int recheckNeedsPlayer(Level level) {
        int n = 0;
        for (int i = 0; i < pos.length; i++) {
            // Steps at unloaded positions keep their status.
            if (status(i) != NEEDS_PLAYER || !level.isLoaded(pos[i])) continue;
            boolean placed = isPlaced(level, i);
            // Since && binds tighter than ||, this is placed || (an obstruction problem && a clear
            // footprint). Other problems remain until the block matches its target.
            if (placed || (problem(i) == Problem.OBSTRUCTED || problem(i) == Problem.UNBREAKABLE)
                    && blockedBy(level, i) == null) {
                // The bare status drops the packed problem.
                status[i] = placed ? DONE : PENDING;
                n++;
            }
        }
        return n;
    }

    public int retryNeedsPlayer() { return replace(PENDING); }
    public int skipNeedsPlayer() { return replace(SKIPPED); }

    /**
     * Overwrites the whole word, which also drops any packed problem.
     */
    private int replace(int to) {
        int n = 0;
        for (int i = 0; i < status.length; i++) {
            if (status(i) == NEEDS_PLAYER) {
                status[i] = to;
                n++;
            }
        }
        return n;
    }

    public CompoundTag save() {
        var tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putUUID("owner", owner);
        tag.putString("dimension", dimension.location().toString());
        tag.putString("name", schematicName);
        if (templateId != null) tag.putString("template", templateId);
        tag.putLong("origin", origin.asLong());
        tag.putLong("max", max.asLong());
        tag.putString("rotation", rotation.name());
        Map<BlockState, Integer> palette = new LinkedHashMap<>();
        // Palette indices follow first appearance: targets stone, dirt, stone are saved as [0,1,0]
        // with the palette [stone, dirt].
        tag.putIntArray("targets", Arrays.stream(target).mapToInt(s -> palette.computeIfAbsent(s, k -> palette.size()))
                .toArray());
        var paletteTag = new ListTag();
        palette.keySet().forEach(s -> paletteTag.add(NbtUtils.writeBlockState(s)));
        tag.put("palette", paletteTag);
        tag.putLongArray("positions", Arrays.stream(pos).mapToLong(BlockPos::asLong).toArray());
        // The clone keeps later status changes out of the saved tag.
        tag.putIntArray("status", status.clone());
        tag.putLongArray("sources", materialSources.stream().mapToLong(BlockPos::asLong).toArray());
        return tag;
    }

    public static BuildJob load(CompoundTag tag) {
        var palette = tag.getList("palette", Tag.TAG_COMPOUND);
        // Rebuilds each target by looking its index up in the palette list.
        var target = Arrays.stream(tag.getIntArray("targets"))
                .mapToObj(i -> NbtUtils.readBlockState(BuiltInRegistries.BLOCK.asLookup(), palette.getCompound(i)))
                .toArray(BlockState[]::new);
        List<BlockPos> sources = new ArrayList<>();
        for (long l : tag.getLongArray("sources")) sources.add(BlockPos.of(l));
        // Positions come back from packed longs, and the status array is cloned so the job does
        // not share the tag's array.
        return new BuildJob(tag.getUUID("id"), tag.getUUID("owner"),
                ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("dimension"))),
                tag.getString("name"), tag.contains("template") ? tag.getString("template") : null,
                BlockPos.of(tag.getLong("origin")), BlockPos.of(tag.getLong("max")),
                Rotation.valueOf(tag.getString("rotation")),
                Arrays.stream(tag.getLongArray("positions")).mapToObj(BlockPos::of).toArray(BlockPos[]::new), target,
                tag.getIntArray("status").clone(), sources);
    }
}
