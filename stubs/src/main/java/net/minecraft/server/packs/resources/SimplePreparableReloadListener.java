// Stand-in for Minecraft's SimplePreparableReloadListener (stubs/): reloadNow is a stand-in extra.
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    protected abstract T prepare(ResourceManager manager, ProfilerFiller profiler);
    protected abstract void apply(T prepared, ResourceManager manager, ProfilerFiller profiler);

    public final void reloadNow(ResourceManager manager) {
        ProfilerFiller p = new ProfilerFiller() {};
        // Runs both steps on the caller's thread; Minecraft prepares in the background.
        apply(prepare(manager, p), manager, p);
    }
}
