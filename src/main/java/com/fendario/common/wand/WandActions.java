/*
 * Keeps each player's wand selection in memory. Selecting a name reads the schematic from the
 * server's schematics folder. If the file is not there, the client is asked to upload it, and the
 * name stays awaited until a read succeeds. Adjustments replace the selection with a moved or
 * rotated copy. Feedback is translated messages under one key prefix.
 */
package com.fendario.common.wand;

import com.fendario.core.schematic.*;
import com.fendario.network.Payloads;

import java.nio.file.*;
import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.neoforge.network.PacketDistributor;

/** The wand's schematic selection, one per player, kept in memory. */
public final class WandActions {

    /** A schematic placed at an origin with a rotation. */
    public record Selection(String name, Schematic schematic, BlockPos origin, Rotation rotation) {}

    /**
     * A plain static map: selections are lost when the server stops.
     */
    private static final Map<UUID, Selection> SELECTIONS = new HashMap<>();
    /** Names the server asked a player to upload. */
    static final Map<UUID, String> AWAITING = new HashMap<>();

    private WandActions() {}

    public static void select(ServerPlayer sp, Payloads.SelectSchematic msg) {
        String name = msg.name();
        // The name is checked before any path is built from it.
        if (!validName(name)) {
            tell(sp, "bad_name", false, name);
            return;
        }
        Path file = schematicFile(sp.server, name);
        if (Files.isRegularFile(file)) {
            // read tells the player the outcome either way, so its result is not needed here.
            read(sp, name, file);
        } else {
            // the server lacks it: the client sends it in pieces (UploadManager)
            AWAITING.put(sp.getUUID(), name);
            PacketDistributor.sendToPlayer(sp, new Payloads.RequestUpload(name));
        }
    }

    /** Reads the file as the player's selection, placed where the player stands; false if unreadable. */
    static boolean read(ServerPlayer sp, String name, Path file) {
        try {
            Schematic schematic = LitematicReader.read(Files.readAllBytes(file));
            // The awaited name is cleared only after a successful parse, so it stays in place when
            // the file cannot be read.
            AWAITING.remove(sp.getUUID());
            SELECTIONS.put(sp.getUUID(), new Selection(name, schematic, sp.blockPosition(), Rotation.NONE));
            tell(sp, "selected", true, name);
            return true;
        } catch (Exception e) {
            tell(sp, "unreadable", false, name);
            return false;
        }
    }

    public static void adjust(ServerPlayer sp, Payloads.Adjustment adjustment) {
        Selection s = selection(sp);
        if (s == null) {
            tell(sp, "no_selection", true);
            return;
        }
        BlockPos o = s.origin();
        Rotation r = s.rotation();
        switch (adjustment) {
            case ROTATE_CW -> r = r.getRotated(Rotation.CLOCKWISE_90);
            case ROTATE_CCW -> r = r.getRotated(Rotation.COUNTERCLOCKWISE_90);
            case TO_PLAYER -> o = sp.blockPosition();
            // Any other adjustment must share its name with a Direction constant such as UP or
            // NORTH, and moves the origin one block that way.
            default -> o = o.relative(Direction.valueOf(adjustment.name()));
        }
        SELECTIONS.put(sp.getUUID(), new Selection(s.name(), s.schematic(), o, r));
        // Ordinal times 90 gives degrees: NONE 0, CLOCKWISE_90 90, CLOCKWISE_180 180,
        // COUNTERCLOCKWISE_90 270.
        tell(sp, "placement", true, o.getX(), o.getY(), o.getZ(), r.ordinal() * 90);
    }

    @Nullable
    public static Selection selection(ServerPlayer sp) { return SELECTIONS.get(sp.getUUID()); }

    /** A plain file name: no folders, no leading dot. */
    public static boolean validName(String name) {
        // The first character is a word character, hyphen or space, followed by up to 63 that may
        // also be dots, so 1 to 64 characters in all; "house.v2" passes, while ".x" and "a/b"
        // fail.
        return name.matches("[\\w\\- ][\\w.\\- ]{0,63}");
    }

    static Path schematicFile(MinecraftServer server, String name) {
        // The .litematic extension is appended here, so names are given without it.
        return server.getServerDirectory().resolve("schematics/" + name + ".litematic");
    }

    public static void tell(ServerPlayer sp, String key, boolean actionBar, Object... args) {
        sp.displayClientMessage(Component.translatable("message.fendario.wand." + key, args), actionBar);
    }
}
