// Stand-in for Minecraft's Registry (stubs/): register, bindTags are stand-in extras.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T>, HolderLookup.RegistryLookup<T> {
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();
    private Map<TagKey<T>, List<Holder<T>>> tags = Map.of();

    public Holder.Reference<T> register(ResourceLocation id, T value) {
        var ref = new Holder.Reference<>(value);
        if (byId.putIfAbsent(id, ref) != null) throw new IllegalStateException("Duplicate " + id);
        keys.put(value, id);
        return ref;
    }
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> newTags) {
        byId.values().forEach(r -> r.tags.clear());
        newTags.forEach((tag, list) -> list.forEach(h -> ((Holder.Reference<T>) h).tags.add(tag)));
        tags = Map.copyOf(newTags);
    }

    public T get(ResourceLocation id) { var r = byId.get(id); return r == null ? null : r.value(); }
    public ResourceLocation getKey(T value) { return keys.get(value); }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)).map(HolderSet.Named::new); }
    @Override public Iterator<T> iterator() { return byId.values().stream().map(Holder::value).iterator(); }
    public HolderLookup.RegistryLookup<T> asLookup() { return this; }
}
