package com.fendario.common.wand;

import com.fendario.core.schematic.LitematicReader;
import com.fendario.core.schematic.Schematic;
import com.fendario.network.Payloads;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.neoforge.network.PacketDistributor;

/** The wand's schematic selection, one per player, kept in memory. */
public final class WandActions {

    /** A schematic placed at an origin with a rotation. */
    public record Selection(String name, Schematic schematic, BlockPos origin, Rotation rotation) {}

    private static final Map<UUID, Selection> SELECTIONS = new HashMap<>();
    /** Names the server asked a player to upload. */
    private static final Map<UUID, String> AWAITING = new HashMap<>();

    private WandActions() {}

    public static void select(ServerPlayer sp, Payloads.SelectSchematic msg) {
        String name = msg.name();
        if (!validName(name)) {
            sp.displayClientMessage(Component.translatable("message.fendario.wand.bad_name", name), false);
            return;
        }
        Path file = schematicFile(sp.server, name);
        if (!Files.isRegularFile(file)) {
            // the server lacks it: the client sends it in pieces (UploadManager)
            AWAITING.put(sp.getUUID(), name);
            PacketDistributor.sendToPlayer(sp, new Payloads.RequestUpload(name));
            return;
        }
        try {
            select(sp, name, LitematicReader.read(Files.readAllBytes(file)));
        } catch (Exception e) {
            sp.displayClientMessage(Component.translatable("message.fendario.wand.unreadable", name), false);
        }
    }

    /** Keeps the schematic as the player's selection, placed where the player stands. */
    static void select(ServerPlayer sp, String name, Schematic schematic) {
        AWAITING.remove(sp.getUUID());
        SELECTIONS.put(sp.getUUID(), new Selection(name, schematic, sp.blockPosition(), Rotation.NONE));
        sp.displayClientMessage(Component.translatable("message.fendario.wand.selected", name), true);
    }

    public static void adjust(ServerPlayer sp, Payloads.Adjustment adjustment) {
        Selection s = SELECTIONS.get(sp.getUUID());
        if (s == null) {
            sp.displayClientMessage(Component.translatable("message.fendario.wand.no_selection"), true);
            return;
        }
        BlockPos o = s.origin();
        Rotation r = s.rotation();
        switch (adjustment) {
            case NORTH -> o = o.relative(Direction.NORTH);
            case SOUTH -> o = o.relative(Direction.SOUTH);
            case EAST -> o = o.relative(Direction.EAST);
            case WEST -> o = o.relative(Direction.WEST);
            case UP -> o = o.above();
            case DOWN -> o = o.below();
            case ROTATE_CW -> r = r.getRotated(Rotation.CLOCKWISE_90);
            case ROTATE_CCW -> r = r.getRotated(Rotation.COUNTERCLOCKWISE_90);
            case TO_PLAYER -> o = sp.blockPosition();
        }
        s = new Selection(s.name(), s.schematic(), o, r);
        SELECTIONS.put(sp.getUUID(), s);
        sp.displayClientMessage(Component.translatable("message.fendario.wand.placement",
                o.getX(), o.getY(), o.getZ(), r.ordinal() * 90), true);
    }

    @Nullable
    public static Selection selection(ServerPlayer sp) {
        return SELECTIONS.get(sp.getUUID());
    }

    /** The schematic this player was asked to upload, or null. */
    @Nullable
    static String awaiting(ServerPlayer sp) {
        return AWAITING.get(sp.getUUID());
    }

    /** A plain file name: no folders, no leading dot. */
    public static boolean validName(String name) {
        return !name.isEmpty() && name.length() <= 64 && name.matches("[A-Za-z0-9_\\- ][A-Za-z0-9_.\\- ]*");
    }

    static Path schematicFile(MinecraftServer server, String name) {
        return server.getServerDirectory().resolve("schematics").resolve(name + ".litematic");
    }
}
