package com.fendario.client.territory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** Problem positions marked in the world for a while. */
public final class ProblemHighlights {

    /** How long a mark stays, in milliseconds. */
    private static final long SHOW_MS = 30_000;

    private record Mark(ResourceLocation dimension, BlockPos pos, long until) {}

    private static final List<Mark> MARKS = new ArrayList<>();

    private ProblemHighlights() {}

    /** Replaces the marks with these positions. */
    public static void show(ResourceLocation dimension, List<BlockPos> positions) {
        MARKS.clear();
        long until = Util.getMillis() + SHOW_MS;
        for (BlockPos pos : positions) {
            MARKS.add(new Mark(dimension, pos.immutable(), until));
        }
    }

    /** The unexpired marks in the client's current dimension. */
    public static List<BlockPos> active() {
        long now = Util.getMillis();
        MARKS.removeIf(m -> m.until() <= now);
        var level = Minecraft.getInstance().level;
        if (level == null) {
            return List.of();
        }
        ResourceLocation here = level.dimension().location();
        return MARKS.stream().filter(m -> m.dimension().equals(here)).map(Mark::pos).toList();
    }
}
