/*
 * Serves template placement from a client. sendStructure sends a template's schematic for preview,
 * and place checks ownership, the template and the territory level before queuing. queue creates
 * the build job, stores it in the job manager, appends its id to the territory's queue and marks
 * territory data dirty. It then updates the queue so idle builders can start.
 */
package com.fendario.common.territory;

import com.fendario.common.job.*;
import com.fendario.core.schematic.LitematicWriter;
import com.fendario.network.TerritoryPayloads;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.*;
import net.minecraft.world.level.block.Rotation;
import net.neoforged.neoforge.network.PacketDistributor;

/** Placing a template: the client's preview and the build job. */
public final class TemplatePlacement {
    public static void sendStructure(ServerPlayer player, ResourceLocation id) {
        var entry = TemplateRegistry.entry(id);
        if (entry != null) PacketDistributor.sendToPlayer(player,
                new TerritoryPayloads.TemplateStructure(id, LitematicWriter.write(entry.schematic())));
    }
    /** Null, with a message, when the box leaves the player's own territory or when locked. */
    @Nullable
    public static BuildJob place(ServerPlayer player, TerritoryPayloads.PlaceTemplate msg) {
        var level = player.serverLevel();
        var territory = TerritoryManager.data(player.server).at(level.dimension(), msg.position());
        var entry = TemplateRegistry.entry(msg.template());
        BuildJob job = null;
        Component text;
        // The bounds check runs only for a known template, and only the far corner from
        // BuildJob.max is tested against the territory. A missing or foreign territory reports not
        // owned even when the template is unknown.
        if (territory == null || !territory.isOwnedBy(player.getUUID()) || entry != null
                && !territory.contains(BuildJob.max(entry.schematic(), msg.position(), msg.rotation())))
            text = Component.translatable("message.fendario.template.not_owned");
        else if (entry == null) text = Component.translatable("message.fendario.template.unknown");
        else if (territory.level() < entry.def().requiredLevel())
            text = Component.translatable("message.fendario.template.locked", entry.def().requiredLevel());
        else {
            job = queue(level, territory, entry, msg.position(), msg.rotation(), player.getUUID());
            text = Component.translatable("message.fendario.template.queued", entry.def().name());
        }
        // true shows the message above the hotbar rather than in chat.
        player.displayClientMessage(text, true);
        return job;
    }
    public static BuildJob queue(ServerLevel level, Territory territory, TemplateRegistry.Entry entry,
                                 BlockPos origin, Rotation rotation, UUID owner) {
        var server = level.getServer();
        BuildJob job = BuildJob.create(owner, level.dimension(), entry.schematic(), origin, rotation,
                entry.def().id().toString());
        // The job is stored first, so its id in the territory queue resolves to a loaded job.
        BuildJobManager.data(server).add(job);
        territory.jobQueue().add(job.id());
        TerritoryManager.data(server).setDirty();
        // Idle builders start at once.
        TerritoryTicker.updateQueue(server, territory);
        return job;
    }
}
