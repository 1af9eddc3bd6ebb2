// Stand-in for Minecraft's MinecraftServer (stubs/).
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;

    /**
     * Only the overworld and the nether exist here, whereas a real server also loads the end.
     */
    public MinecraftServer() { for (var k : List.of(Level.OVERWORLD, Level.NETHER)) levels.put(k, new ServerLevel(this, k)); }

    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }
    public Path getServerDirectory() { return Path.of(System.getProperty("fendario.serverDir", "run/server")); }
    public void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, this));
        levels.values().forEach(l -> l.tick(() -> true));
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
        tickCount++;
    }
}
