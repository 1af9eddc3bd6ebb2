package com.fendario.core.math;

/** An integer position or size, free of game classes. */
public record IntPos(int x, int y, int z) {
    public static final IntPos ZERO = new IntPos(0, 0, 0);
}
