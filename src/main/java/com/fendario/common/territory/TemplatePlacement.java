package com.fendario.common.territory;

import com.fendario.common.job.BuildJob;
import com.fendario.common.job.BuildJobManager;
import com.fendario.core.schematic.LitematicWriter;
import com.fendario.network.TerritoryPayloads;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Placing a template in a territory: its structure for the client's preview, and the build job
 * queued when the player places it.
 */
public final class TemplatePlacement {

    private TemplatePlacement() {
    }

    /** Sends the template's blocks for the build-mode preview. */
    public static void sendStructure(ServerPlayer player, ResourceLocation id) {
        TemplateRegistry.Entry entry = TemplateRegistry.entry(id);
        if (entry != null) {
            PacketDistributor.sendToPlayer(player,
                    new TerritoryPayloads.TemplateStructure(id, LitematicWriter.write(entry.schematic())));
        }
    }

    /** Queues the template at the position in the player's own territory; null, with a message, if it cannot. */
    @Nullable
    public static BuildJob place(ServerPlayer player, TerritoryPayloads.PlaceTemplate msg) {
        ServerLevel level = player.serverLevel();
        Territory territory = TerritoryManager.data(player.server).at(level.dimension(), msg.position());
        if (territory == null || !territory.isOwnedBy(player.getUUID())) {
            player.displayClientMessage(Component.translatable("message.fendario.template.not_owned"), true);
            return null;
        }
        TemplateRegistry.Entry entry = TemplateRegistry.entry(msg.template());
        if (entry == null) {
            player.displayClientMessage(Component.translatable("message.fendario.template.unknown"), true);
            return null;
        }
        if (territory.level() < entry.def().requiredLevel()) {
            player.displayClientMessage(Component.translatable("message.fendario.template.locked",
                    entry.def().requiredLevel()), true);
            return null;
        }
        BuildJob job = queue(level, territory, entry, msg.position(), msg.rotation(), player.getUUID());
        player.displayClientMessage(Component.translatable("message.fendario.template.queued",
                entry.def().name()), true);
        return job;
    }

    /** A new build job of the template, added to the job data and the territory's queue. */
    public static BuildJob queue(ServerLevel level, Territory territory, TemplateRegistry.Entry entry,
                                 BlockPos origin, Rotation rotation, UUID owner) {
        BuildJob job = BuildJob.create(owner, level.dimension(), entry.schematic(), origin, rotation,
                entry.def().id().toString());
        BuildJobManager.data(level.getServer()).add(job);
        territory.jobQueue().add(job.id());
        TerritoryManager.data(level.getServer()).setDirty();
        // Idle builders pick the job up at once.
        TerritoryTicker.updateQueue(level.getServer(), territory);
        return job;
    }
}
