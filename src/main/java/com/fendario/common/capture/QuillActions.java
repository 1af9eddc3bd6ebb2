package com.fendario.common.capture;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** The quill's capture box, one per player, kept in memory. */
public final class QuillActions {

    /** No side of the box grows past this many blocks. */
    static final int MAX_SIDE = 96;

    /** Inclusive corners. */
    public record Box(BlockPos min, BlockPos max) {
        public int sizeX() {
            return max.getX() - min.getX() + 1;
        }

        public int sizeY() {
            return max.getY() - min.getY() + 1;
        }

        public int sizeZ() {
            return max.getZ() - min.getZ() + 1;
        }

        public static Box of(BlockPos a, BlockPos b) {
            return new Box(new BlockPos(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ())),
                    new BlockPos(Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ())));
        }
    }

    private static final Map<UUID, Box> BOXES = new HashMap<>();

    private QuillActions() {}

    /** Grows (or shrinks) every side by {@code amount}; the first box is the block the player stands on. */
    public static void adjust(ServerPlayer sp, boolean grow, int amount) {
        Box box = BOXES.get(sp.getUUID());
        if (box == null) {
            BlockPos at = sp.blockPosition().below();
            box = new Box(at, at);
        }
        int n = Math.max(0, Math.min(amount, MAX_SIDE));
        BlockPos min = box.min(), max = box.max();
        box = new Box(new BlockPos(side(min.getX(), max.getX(), n, grow, true), side(min.getY(), max.getY(), n, grow, true),
                side(min.getZ(), max.getZ(), n, grow, true)),
                new BlockPos(side(min.getX(), max.getX(), n, grow, false), side(min.getY(), max.getY(), n, grow, false),
                        side(min.getZ(), max.getZ(), n, grow, false)));
        BOXES.put(sp.getUUID(), box);
        sp.displayClientMessage(Component.translatable("message.fendario.quill.box",
                box.sizeX(), box.sizeY(), box.sizeZ()), true);
    }

    /** One end of an axis after growing or shrinking; a side never passes MAX_SIDE nor below one block. */
    private static int side(int lo, int hi, int n, boolean grow, boolean low) {
        int len = hi - lo + 1;
        int target = grow ? Math.min(MAX_SIDE, len + 2 * n) : Math.max(1, len - 2 * n);
        int newLo = lo - (target - len) / 2;
        return low ? newLo : newLo + target - 1;
    }

    @Nullable
    public static Box box(ServerPlayer sp) {
        return BOXES.get(sp.getUUID());
    }
}
