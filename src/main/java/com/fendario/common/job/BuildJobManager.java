/*
 * Keeps every build job in one insertion-ordered map, saved with the overworld under the name
 * fendario_jobs and rebuilt from its "jobs" list on first request. Callers reach it through
 * data(server) or loaded(server, id); add and remove mark the data dirty so the game writes it
 * back.
 */
package com.fendario.common.job;

import java.util.*;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Every build job, saved with the overworld. */
public final class BuildJobManager extends SavedData {
    /**
     * Keyed by job id. Insertion order is kept, so save writes jobs in the order they were added
     * and a reload reads them back in that order.
     */
    private final Map<UUID, BuildJob> jobs = new LinkedHashMap<>();
    public static BuildJobManager data(MinecraftServer server) {
        // Loaded once, then cached in the overworld's data storage, so later calls on the same
        // server return the same instance; the third argument passes no data-fix type.
        return server.overworld().getDataStorage().computeIfAbsent(new Factory<>(BuildJobManager::new, (tag, r) -> {
            var data = new BuildJobManager();
            tag.getList("jobs", Tag.TAG_COMPOUND).forEach(t -> data.add(BuildJob.load((CompoundTag) t)));
            return data;
        }, null), "fendario_jobs");
    }
    public static Optional<BuildJob> loaded(MinecraftServer server, UUID id) {
        return Optional.ofNullable(data(server).jobs.get(id));
    }
    public void add(BuildJob job) {
        // A job whose id is already held replaces the old one.
        jobs.put(job.id(), job);
        setDirty();
    }
    public void remove(UUID id) {
        // Only a removal that actually found a job marks the data dirty.
        if (jobs.remove(id) != null) setDirty();
    }
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        var list = new ListTag();
        jobs.values().forEach(job -> list.add(job.save()));
        tag.put("jobs", list);
        return tag;
    }
}
