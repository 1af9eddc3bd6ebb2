// Stand-in for Minecraft's LocalPlayer (stubs/): the client's player, sharing the joined server player's
// inventory, abilities and position; messages shown to it are recorded in that server player's `messages`.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer extends Player {
    private final ServerPlayer server;

    public LocalPlayer(ClientLevel level, ServerPlayer server) {
        super(level, server.blockPosition(), server.getYRot(), server.getGameProfile());
        this.server = server;
        this.inventory = server.getInventory();
        this.abilities = server.getAbilities();
    }

    @Override public Vec3 position() { return server.position(); }
    @Override public double getX() { return server.getX(); }
    @Override public double getY() { return server.getY(); }
    @Override public double getZ() { return server.getZ(); }
    @Override public BlockPos blockPosition() { return server.blockPosition(); }
    @Override public boolean isShiftKeyDown() { return server.isShiftKeyDown(); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { server.displayClientMessage(message, actionBar); }
    @Override public void sendSystemMessage(Component message) { server.sendSystemMessage(message); }
}
