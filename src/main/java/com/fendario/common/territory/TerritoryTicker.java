package com.fendario.common.territory;

import com.github.tartaricacid.touhoulittlemaid.entity.passive.EntityMaid;
import com.fendario.common.job.BuildJob;
import com.fendario.common.job.BuildJobManager;
import com.fendario.common.maid.BuilderMaidData;
import com.fendario.common.maid.BuilderWork;

import java.util.Iterator;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Keeps each territory's job queue moving: finished jobs leave it, finished templates become
 * buildings, and builder maids get the first unfinished job.
 */
@EventBusSubscriber(modid = "fendario")
public final class TerritoryTicker {

    private static final int INTERVAL = 20;

    private TerritoryTicker() {
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        if (server.getTickCount() % INTERVAL != 0) {
            return;
        }
        for (Territory t : TerritoryManager.data(server).all()) {
            if (t.isActive()) {
                updateQueue(server, t);
            }
        }
    }

    public static void updateQueue(MinecraftServer server, Territory territory) {
        BuildJobManager jobs = BuildJobManager.data(server);
        boolean changed = false;
        UUID first = null;
        for (Iterator<UUID> it = territory.jobQueue().iterator(); it.hasNext(); ) {
            UUID id = it.next();
            BuildJob job = BuildJobManager.loaded(server, id).orElse(null);
            if (job == null || job.isFinished()) {
                it.remove();
                changed = true;
                if (job != null) {
                    jobs.remove(id);
                    if (job.templateId() != null) {
                        register(server, territory, job);
                    }
                }
            } else if (first == null) {
                first = id;
            }
        }
        ServerLevel level = server.getLevel(territory.dimension());
        if (level != null) {
            for (EntityMaid maid : BuilderWork.builders(level, territory)) {
                if (!Objects.equals(BuilderMaidData.jobOf(maid), first)) {
                    BuilderMaidData.setJob(maid, first);
                }
            }
        }
        if (changed) {
            TerritoryManager.data(server).setDirty();
        }
        // Steps may have been retried or skipped since the last save.
        if (changed || first != null) {
            jobs.setDirty();
        }
    }

    private static void register(MinecraftServer server, Territory territory, BuildJob job) {
        RegisteredBuilding building = new RegisteredBuilding(UUID.randomUUID(),
                ResourceLocation.parse(job.templateId()), job.origin(), job.max(), job.rotation());
        territory.addBuilding(building);
        BuildingIntegrity.checkNow(server, territory, building);
    }
}
