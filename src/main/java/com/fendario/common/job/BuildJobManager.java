package com.fendario.common.job;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Every build job of the server, kept in the overworld's saved data.
 */
public final class BuildJobManager extends SavedData {

    private static final String NAME = "fendario_jobs";

    private final Map<UUID, BuildJob> jobs = new LinkedHashMap<>();

    private BuildJobManager() {
    }

    public static BuildJobManager data(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(BuildJobManager::new, BuildJobManager::load, null), NAME);
    }

    public static Optional<BuildJob> loaded(MinecraftServer server, UUID id) {
        return Optional.ofNullable(data(server).jobs.get(id));
    }

    public void add(BuildJob job) {
        jobs.put(job.id(), job);
        setDirty();
    }

    public void remove(UUID id) {
        if (jobs.remove(id) != null) {
            setDirty();
        }
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (BuildJob job : jobs.values()) {
            list.add(job.save());
        }
        tag.put("jobs", list);
        return tag;
    }

    private static BuildJobManager load(CompoundTag tag, HolderLookup.Provider registries) {
        BuildJobManager data = new BuildJobManager();
        ListTag list = tag.getList("jobs", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            BuildJob job = BuildJob.load(list.getCompound(i));
            data.jobs.put(job.id(), job);
        }
        return data;
    }
}
