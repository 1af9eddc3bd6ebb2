/*
 * Builds a material report for a player. For a queued job, it counts what the job's containers and
 * its territory's containers hold. For the wand's selection, it builds a job only to read its
 * needs and counts the player's inventory. Rows are capped at the need, sorted, and sent in one
 * payload.
 */
package com.fendario.common.wand;

import com.fendario.common.MaterialContainers;
import com.fendario.common.job.*;
import com.fendario.common.territory.TerritoryManager;
import com.fendario.network.Payloads.*;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;

/** What a job (or the wand's selection) still needs against what is on hand. */
public final class MaterialReports {

    private MaterialReports() {}

    public static void onRequest(ServerPlayer sp, @Nullable UUID jobId, boolean open) {
        String name;
        Map<Item, Integer> needed, have = new HashMap<>();
        if (jobId != null) {
            BuildJob job = BuildJobManager.loaded(sp.server, jobId).orElse(null);
            // A missing job and another player's job get the same message.
            if (job == null || !job.owner().equals(sp.getUUID())) {
                sp.displayClientMessage(Component.translatable("message.fendario.report.no_job"), true);
                return;
            }
            name = job.schematicName();
            needed = job.remainingMaterials();
            // the containers of the job and of the territory that queues it
            var sources = new ArrayList<>(job.materialSources());
            // Only the player's own territories whose queue holds this job add their containers.
            TerritoryManager.data(sp.server).ownedBy(sp.getUUID()).stream().filter(t -> t.jobQueue().contains(jobId))
                    .forEach(t -> sources.addAll(t.materialSources()));
            var level = sp.server.getLevel(job.dimension());
            // Each handler from MaterialContainers.distinct is counted into have; if the job's
            // level is not loaded, nothing is counted and every row shows zero on hand.
            if (level != null) MaterialContainers.distinct(level, sources).values()
                    .forEach(h -> MaterialContainers.count(h, have));
        } else {
            var s = WandActions.selection(sp);
            if (s == null) {
                WandActions.tell(sp, "no_selection", true);
                return;
            }
            name = s.name();
            // what a job of the selection would need
            needed = BuildJob.create(sp.getUUID(), sp.level().dimension(), s.schematic(), s.origin(), s.rotation(), null)
                    .remainingMaterials();
            // a selection has no containers yet: count the player's own inventory
            needed.keySet().forEach(item -> have.put(item, sp.getInventory().countItem(item)));
        }
        // Sorting by have - needed puts the most missing first: need 10 with 3 on hand gives -7,
        // which sorts before need 5 with 4 on hand (-1); covered items give 0, and ties go by item
        // id.
        List<MaterialRow> rows = new ArrayList<>();
        // have is capped at n, so an item with more on hand than needed shows exactly n.
        needed.forEach((item, n) -> rows.add(new MaterialRow(BuiltInRegistries.ITEM.getKey(item), n,
                Math.min(n, have.getOrDefault(item, 0)))));
        // most missing first
        rows.sort(Comparator.comparingInt((MaterialRow r) -> r.have() - r.needed()).thenComparing(r -> r.item().toString()));
        PacketDistributor.sendToPlayer(sp, new MaterialReport(name, rows, open));
    }
}
