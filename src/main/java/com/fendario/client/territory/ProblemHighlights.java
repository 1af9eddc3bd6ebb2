package com.fendario.client.territory;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/** Problem positions marked in the world for a while. */
public final class ProblemHighlights {

    /** How long the marks stay, in milliseconds. */
    private static final long SHOW_MS = 30_000;

    private static ResourceLocation dimension;
    private static List<BlockPos> marks = List.of();
    private static long until;

    private ProblemHighlights() {}

    /** Replaces the marks with these positions. */
    public static void show(ResourceLocation dimension, List<BlockPos> positions) {
        ProblemHighlights.dimension = dimension;
        marks = positions.stream().map(BlockPos::immutable).toList();
        until = Util.getMillis() + SHOW_MS;
    }

    /** The unexpired marks in the client's current dimension. */
    public static List<BlockPos> active() {
        var level = Minecraft.getInstance().level;
        if (Util.getMillis() >= until) marks = List.of();
        return level != null && level.dimension().location().equals(dimension) ? marks : List.of();
    }
}
