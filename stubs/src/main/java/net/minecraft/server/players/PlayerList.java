// Stand-in for Minecraft's PlayerList (stubs/).
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record PlayerList(MinecraftServer server) {
    /**
     * Scans level entities; Minecraft's reads its player map.
     */
    public ServerPlayer getPlayer(java.util.UUID id) {
        for (var level : server.getAllLevels()) if (level.getEntity(id) instanceof ServerPlayer p) return p;
        return null;
    }
}
