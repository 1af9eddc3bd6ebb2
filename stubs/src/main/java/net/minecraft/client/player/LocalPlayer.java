// Stand-in for Minecraft's LocalPlayer (stubs/): mirrors the joined server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    private final ServerPlayer sp;

    public LocalPlayer(ClientLevel level, ServerPlayer sp) {
        super(level, sp.blockPosition(), sp.getYRot(), sp.getGameProfile());
        this.sp = sp;
        // Same inventory and abilities objects as the server player; real clients hold synced
        // copies.
        inventory = sp.getInventory();
        abilities = sp.getAbilities();
    }

    @Override public BlockPos blockPosition() { return sp.blockPosition(); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { sp.displayClientMessage(message, actionBar); }
}
