// Stand-in for NeoForge's PacketDistributor (stubs/).
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import static net.neoforged.neoforge.network.registration.PayloadRegistrar.ROUTES;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        var mc = Minecraft.getInstance();
        // Calls handlers in-process and drops packets for other players, unlike NeoForge, which
        // sends them over the network.
        send(mc.joinedAs() == player ? mc.player : null, payload, payloads);
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        send(Minecraft.getInstance().joinedAs(), payload, payloads);
    }

    private static void send(Player to, CustomPacketPayload payload, CustomPacketPayload[] more) {
        ROUTES.get(payload.type()).accept(payload, to);
        for (var p : more) ROUTES.get(p.type()).accept(p, to);
    }
}
