// Stand-in for NeoForge's ServerTickEvent (stubs/).
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    private final MinecraftServer server;
    ServerTickEvent(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }

    public static class Pre extends ServerTickEvent {
        /**
         * The time supplier is dropped, so no hasTime check is available.
         */
        public Pre(BooleanSupplier time, MinecraftServer server) { super(server); }
    }

    public static class Post extends ServerTickEvent {
        public Post(BooleanSupplier time, MinecraftServer server) { super(server); }
    }
}
