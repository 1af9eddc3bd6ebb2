// Stand-in for Minecraft's MinecraftServer (stubs/): overworld and nether, players, the tick loop, saved data.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private int tickCount;

    public MinecraftServer() {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
    }

    @Nullable public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }
    public boolean isSameThread() { return true; }
    public void execute(Runnable task) { task.run(); }

    public Path getServerDirectory() { return Path.of(System.getProperty("fendario.serverDir", "run/server")); }

    /** Stand-in extra: the shared saved data of the server (each level's getDataStorage()). */
    public DimensionDataStorage getDataStorage() { return dataStorage; }

    /** Stand-in extra: saves the data to tags and drops the live objects, as a restart would. */
    public void reloadSavedData() { dataStorage.save(); dataStorage.dropLoaded(); }

    /** Stand-in extra: one server tick (events, every level, the tick counter). */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(() -> true, this));
        for (ServerLevel level : levels.values()) level.tick(() -> true);
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(() -> true, this));
        tickCount++;
    }
}
