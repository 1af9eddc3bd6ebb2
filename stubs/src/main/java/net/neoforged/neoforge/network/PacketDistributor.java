// Stand-in for NeoForge (stubs/): one-JVM delivery; each payload is encoded and decoded by its codec, then handled.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistrar.Registration;

public final class PacketDistributor {
    private PacketDistributor() {}

    /** Handled on the client only when it is joined as that player. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Minecraft mc = Minecraft.getInstance();
        Player receiver = mc.joinedAs() == player ? mc.player : null;
        deliver(PayloadRegistrar.TO_CLIENT, payload, receiver);
        for (CustomPacketPayload p : payloads) deliver(PayloadRegistrar.TO_CLIENT, p, receiver);
    }

    /** Handled on the server as sent by the player the client is joined as. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = Minecraft.getInstance().joinedAs();
        deliver(PayloadRegistrar.TO_SERVER, payload, sender);
        for (CustomPacketPayload p : payloads) deliver(PayloadRegistrar.TO_SERVER, p, sender);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<CustomPacketPayload.Type<?>, Registration<?>> table,
            CustomPacketPayload payload, Player receiver) {
        Registration<T> reg = (Registration<T>) table.get(payload.type());
        if (reg == null) throw new IllegalStateException("no handler registered for payload " + payload.type().id());
        ByteBuf raw = Unpooled.buffer();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(raw, RegistryAccess.fromRegistryOfRegistries(BuiltInRegistries.REGISTRY));
        reg.codec().encode(buf, (T) payload);
        T copy = reg.codec().decode(buf);
        if (raw.isReadable()) throw new IllegalStateException(raw.readableBytes() + " bytes left after decoding " + payload.type().id());
        if (receiver != null) reg.handler().handle(copy, () -> receiver);
    }
}
