/*
 * Drives active territories from the server tick. Every 20 ticks their job queues are pruned,
 * every 100 ticks each building's integrity is checked, and bonuses run every tick with their own
 * intervals. Pruning turns finished template jobs into registered buildings, drops those jobs, and
 * points every builder maid at the new head of the queue.
 */
package com.fendario.common.territory;

import com.fendario.common.job.*;
import com.fendario.common.maid.*;

import java.util.*;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Active territories: job queues (finished templates become buildings), building integrity and bonuses. */
@EventBusSubscriber(modid = "fendario")
public final class TerritoryTicker {
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        int tick = server.getTickCount();
        // Copies are iterated, so changes made to the territory list or building lists while the
        // loop runs do not disturb it.
        for (Territory t : List.copyOf(TerritoryManager.data(server).all())) {
            if (!t.isActive()) continue;
            if (tick % 20 == 0) updateQueue(server, t);
            if (tick % 100 == 0) List.copyOf(t.buildings()).forEach(b -> BuildingIntegrity.checkNow(server, t, b));
            TerritoryBonuses.tick(server, t, tick);
        }
    }
    public static void updateQueue(MinecraftServer server, Territory territory) {
        var jobs = BuildJobManager.data(server);
        // A queued id is removed when its job is finished or no longer loaded. A finished job with
        // a template becomes a building that is checked at once, and every removed id is also
        // dropped from the job manager.
        boolean changed = territory.jobQueue().removeIf(id -> {
            var job = BuildJobManager.loaded(server, id).orElse(null);
            if (job != null && !job.isFinished()) return false;
            if (job != null && job.templateId() != null) {
                var b = new RegisteredBuilding(UUID.randomUUID(), ResourceLocation.parse(job.templateId()),
                        job.origin(), job.max(), job.rotation());
                territory.buildings().add(b);
                BuildingIntegrity.checkNow(server, territory, b);
            }
            jobs.remove(id);
            return true;
        });
        // null when the queue is empty, which clears the job of every builder maid.
        UUID first = territory.jobQueue().isEmpty() ? null : territory.jobQueue().get(0);
        var level = server.getLevel(territory.dimension());
        // Only maids whose job differs from the head are written.
        if (level != null)
            for (var maid : BuilderWork.builders(level, territory))
                if (!Objects.equals(BuilderMaidData.jobOf(maid), first)) BuilderMaidData.setJob(maid, first);
        if (changed) TerritoryManager.data(server).setDirty();
        // Steps may have been retried or skipped.
        if (changed || first != null) jobs.setDirty();
    }
}
