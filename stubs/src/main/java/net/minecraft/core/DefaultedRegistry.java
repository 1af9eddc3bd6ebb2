// Stand-in for Minecraft's DefaultedRegistry (stubs/).
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public class DefaultedRegistry<T> extends Registry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedRegistry(String defaultKey) { this.defaultKey = ResourceLocation.parse(defaultKey); }

    @Override public T get(ResourceLocation id) { T v = id == null ? null : super.get(id); return v != null ? v : super.get(defaultKey); }
    @Override public ResourceLocation getKey(T value) { var k = super.getKey(value); return k != null ? k : defaultKey; }
}
