// Stand-in for Minecraft's ServerLevel (stubs/): a server's level with its players, raids and saved data.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.BooleanSupplier;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.raid.Raid;
import net.minecraft.world.entity.raid.Raids;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Raids raids = new Raids();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    @Override public List<ServerPlayer> players() { return getEntitiesOfClass(ServerPlayer.class, null, p -> true); }
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }
    public DimensionDataStorage getDataStorage() { return server.getDataStorage(); }
    public Raids getRaids() { return raids; }
    @Nullable public Raid getRaidAt(BlockPos pos) { return raids.getNearbyRaid(pos, 9216); }
    public boolean isPositionEntityTicking(BlockPos pos) { return true; }

    @Override
    public void tick(BooleanSupplier hasTimeLeft) {
        super.tick(hasTimeLeft);
        raids.tick();
    }

    @Override public String toString() { return "ServerLevel[" + dimension().location() + "]"; }
}
