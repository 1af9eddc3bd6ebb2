// Stand-in for Minecraft's ServerLevel (stubs/).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.raid.Raid;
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
    public Raid getRaidAt(BlockPos pos) { return null; }
    public boolean isPositionEntityTicking(BlockPos pos) { return true; }
}
