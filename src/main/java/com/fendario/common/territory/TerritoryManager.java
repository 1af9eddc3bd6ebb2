package com.fendario.common.territory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

/** Every territory of the server, saved with the overworld. */
public final class TerritoryManager extends SavedData {

    private static final String NAME = "fendario_territories";

    private final Map<UUID, Territory> territories = new LinkedHashMap<>();

    public static TerritoryManager data(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(TerritoryManager::new, TerritoryManager::load, null), NAME);
    }

    public Collection<Territory> all() {
        return Collections.unmodifiableCollection(territories.values());
    }

    /** The active or inactive territory holding the position, or null. */
    @Nullable
    public Territory at(ResourceKey<Level> dimension, BlockPos pos) {
        for (Territory t : territories.values()) {
            if (t.dimension().equals(dimension) && t.contains(pos)) {
                return t;
            }
        }
        return null;
    }

    public List<Territory> ownedBy(UUID owner) {
        List<Territory> result = new ArrayList<>();
        for (Territory t : territories.values()) {
            if (t.isOwnedBy(owner)) {
                result.add(t);
            }
        }
        return result;
    }

    @Nullable
    public Territory get(UUID id) {
        return territories.get(id);
    }

    /** A new active level 1 territory around the flag. */
    public Territory claim(ResourceKey<Level> dimension, BlockPos flag, UUID owner) {
        Territory t = new Territory(UUID.randomUUID(), owner, dimension, flag.immutable(), 1, true);
        territories.put(t.id(), t);
        setDirty();
        return t;
    }

    public void remove(UUID id) {
        if (territories.remove(id) != null) {
            setDirty();
        }
    }

    public static void setLevel(MinecraftServer server, Territory territory, int level) {
        territory.setLevel(level);
        data(server).setDirty();
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        territories.values().forEach(t -> list.add(t.save()));
        tag.put("territories", list);
        return tag;
    }

    private static TerritoryManager load(CompoundTag tag, HolderLookup.Provider registries) {
        TerritoryManager data = new TerritoryManager();
        ListTag list = tag.getList("territories", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            Territory t = Territory.load(list.getCompound(i));
            data.territories.put(t.id(), t);
        }
        return data;
    }
}
