package com.fendario.common.capture;

import com.fendario.core.math.IntPos;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The quill's capture box, one per player, kept in memory. */
public final class QuillActions {

    /** No side of the box grows past this many blocks. */
    private static final int MAX_SIDE = 96;

    /** The min corner and the size. */
    public record Box(BlockPos min, IntPos size) {
        boolean holds(BlockPos p) {
            int x = p.getX() - min.getX(), y = p.getY() - min.getY(), z = p.getZ() - min.getZ();
            return x >= 0 && y >= 0 && z >= 0 && x < size.x() && y < size.y() && z < size.z();
        }
    }

    private static final Map<UUID, Box> BOXES = new HashMap<>();

    private QuillActions() {}

    /** Grows (or shrinks) every side by {@code amount}; a box starts at the block the player stands on when
     *  the player has none or stands outside it. */
    public static void adjust(ServerPlayer sp, boolean grow, int amount) {
        BlockPos at = sp.blockPosition().below();
        Box box = BOXES.get(sp.getUUID());
        if (box == null || !box.holds(at)) box = new Box(at, new IntPos(1, 1, 1));
        int n = Math.max(0, Math.min(amount, MAX_SIDE));
        IntPos s = box.size(), t = new IntPos(side(s.x(), n, grow), side(s.y(), n, grow), side(s.z(), n, grow));
        // about the box's middle
        BOXES.put(sp.getUUID(), new Box(box.min().offset((s.x() - t.x()) / 2, (s.y() - t.y()) / 2, (s.z() - t.z()) / 2), t));
        sp.displayClientMessage(Component.translatable("message.fendario.quill.box", t.x(), t.y(), t.z()), true);
    }

    /** A side's new length: never past MAX_SIDE nor below one block. */
    private static int side(int len, int n, boolean grow) {
        return grow ? Math.min(MAX_SIDE, len + 2 * n) : Math.max(1, len - 2 * n);
    }

    @Nullable
    public static Box box(ServerPlayer sp) { return BOXES.get(sp.getUUID()); }
}
