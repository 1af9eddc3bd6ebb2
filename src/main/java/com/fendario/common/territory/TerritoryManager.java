/*
 * Keeps every territory in a map keyed by id, stored as saved data of the overworld and rebuilt
 * from its saved list on first access. claim, remove and setLevel mark the data dirty so the game
 * writes it back through save. Lookups by position or owner scan all territories.
 */
package com.fendario.common.territory;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/** Every territory, saved with the overworld. */
public final class TerritoryManager extends SavedData {
    /**
     * Insertion order is kept, so at() returns the earliest-claimed territory when several contain
     * a position, and save writes them in claim order.
     */
    private final Map<UUID, Territory> territories = new LinkedHashMap<>();
    public static TerritoryManager data(MinecraftServer server) {
        // The loader rebuilds each territory from the saved compound list; with nothing saved yet,
        // an empty manager is created.
        return server.overworld().getDataStorage().computeIfAbsent(new Factory<>(TerritoryManager::new, (tag, r) -> {
            var data = new TerritoryManager();
            for (var t : tag.getList("territories", Tag.TAG_COMPOUND)) data.claimed(Territory.load((CompoundTag) t));
            return data;
        }, null), "fendario_territories");
    }
    /**
     * Registers without marking dirty, so loading a world does not flag the data as changed.
     */
    private Territory claimed(Territory t) {
        territories.put(t.id(), t);
        return t;
    }
    public Collection<Territory> all() { return territories.values(); }
    @Nullable
    public Territory get(UUID id) { return territories.get(id); }
    @Nullable
    public Territory at(ResourceKey<Level> dimension, BlockPos pos) {
        return all().stream().filter(t -> t.dimension().equals(dimension) && t.contains(pos)).findFirst().orElse(null);
    }
    public List<Territory> ownedBy(UUID owner) { return all().stream().filter(t -> t.isOwnedBy(owner)).toList(); }
    public Territory claim(ResourceKey<Level> dimension, BlockPos flag, UUID owner) {
        setDirty();
        return claimed(new Territory(UUID.randomUUID(), owner, dimension, flag.immutable()));
    }
    public void remove(UUID id) {
        if (territories.remove(id) != null) setDirty();
    }
    /**
     * After the change, the owner gets fresh territory lists, which carry the level; this happens
     * only when the owner is online.
     */
    public static void setLevel(MinecraftServer server, Territory territory, int level) {
        territory.level = level;
        data(server).setDirty();
        var owner = server.getPlayerList().getPlayer(territory.owner());
        if (owner != null) TerritoryReports.sendLists(owner);
    }
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        var list = new ListTag();
        territories.values().forEach(t -> list.add(t.save()));
        tag.put("territories", list);
        return tag;
    }
}
