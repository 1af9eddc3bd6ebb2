// Stand-in for Minecraft's ServerLevel (stubs/).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.raid.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, net.minecraft.resources.ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    private final Raids raids = new Raids();
    public Raids getRaids() { return raids; }
    public Raid getRaidAt(BlockPos pos) { return raids.getNearbyRaid(pos, 9216); }
    /**
     * Always true here; Minecraft answers by whether the position's chunk is entity-ticking.
     */
    public boolean isPositionEntityTicking(BlockPos pos) { return true; }
}
