package com.fendario.common.wand;

import com.fendario.common.MaterialContainers;
import com.fendario.common.job.BuildJob;
import com.fendario.common.job.BuildJobManager;
import com.fendario.core.schematic.Schematic;
import com.fendario.network.Payloads;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

/** What a job (or the wand's selection) still needs against what is on hand. */
public final class MaterialReports {

    private MaterialReports() {}

    public static void onRequest(ServerPlayer sp, @Nullable UUID jobId, boolean open) {
        String name;
        Map<Item, Integer> needed;
        Map<Item, Integer> have = new HashMap<>();
        if (jobId != null) {
            BuildJob job = BuildJobManager.loaded(sp.server, jobId).orElse(null);
            if (job == null || !job.owner().equals(sp.getUUID())) {
                sp.displayClientMessage(Component.translatable("message.fendario.report.no_job"), true);
                return;
            }
            name = job.schematicName();
            needed = job.remainingMaterials();
            ServerLevel level = sp.server.getLevel(job.dimension());
            if (level != null) {
                for (var handler : MaterialContainers.distinct(level, job.materialSources()).values()) {
                    MaterialContainers.count(handler, have);
                }
            }
        } else {
            WandActions.Selection selection = WandActions.selection(sp);
            if (selection == null) {
                sp.displayClientMessage(Component.translatable("message.fendario.wand.no_selection"), true);
                return;
            }
            name = selection.name();
            needed = materials(selection.schematic());
            // a selection has no containers yet: count the player's own inventory
            needed.keySet().forEach(item -> have.put(item, sp.getInventory().countItem(item)));
        }
        List<Payloads.MaterialRow> rows = new ArrayList<>();
        needed.forEach((item, n) -> rows.add(new Payloads.MaterialRow(BuiltInRegistries.ITEM.getKey(item), n,
                Math.min(n, have.getOrDefault(item, 0)))));
        // most missing first
        rows.sort(Comparator.comparingInt((Payloads.MaterialRow r) -> r.have() - r.needed())
                .thenComparing(r -> r.item().toString()));
        PacketDistributor.sendToPlayer(sp, new Payloads.MaterialReport(name, rows, open));
    }

    /** One item per block; the upper half of a door or tall plant and a bed's head come with the other half. */
    static Map<Item, Integer> materials(Schematic schematic) {
        Map<Item, Integer> out = new LinkedHashMap<>();
        for (Schematic.Block block : schematic.blocks()) {
            String state = block.state();
            if (state.contains("half=upper") || state.contains("part=head")) {
                continue;
            }
            int bracket = state.indexOf('[');
            ResourceLocation id = ResourceLocation.tryParse(bracket < 0 ? state : state.substring(0, bracket));
            Item item = id == null ? Items.AIR : BuiltInRegistries.BLOCK.get(id).asItem();
            if (item != Items.AIR) {
                out.merge(item, 1, Integer::sum);
            }
        }
        return out;
    }
}
