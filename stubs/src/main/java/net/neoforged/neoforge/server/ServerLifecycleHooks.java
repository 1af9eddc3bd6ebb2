// Stand-in for NeoForge (stubs/): the running server, set by the host.
package net.neoforged.neoforge.server;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;

public final class ServerLifecycleHooks {
    @Nullable
    private static MinecraftServer current;

    private ServerLifecycleHooks() {}

    @Nullable
    public static MinecraftServer getCurrentServer() { return current; }

    /** Stand-in extra: the host sets the server it created. */
    public static void setCurrentServer(@Nullable MinecraftServer server) { current = server; }
}
