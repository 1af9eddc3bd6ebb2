// Stand-in for Minecraft's DimensionDataStorage (stubs/).
package net.minecraft.world.level.storage;

import java.util.*;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Keeps saved tags in memory, not in files, and passes null registries to save and load.
 */
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n)
                ? factory.deserializer().apply(saved.get(n).copy(), null) : factory.constructor().get());
    }

    public void save() {
        cache.forEach((name, data) -> { if (data.isDirty()) saved.put(name, data.save(new CompoundTag(), null)); });
    }

    public void dropLoaded() { cache.clear(); }
}
