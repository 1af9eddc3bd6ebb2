// Stand-in for NeoForge's PayloadRegistrar (stubs/).
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.BiConsumer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public static final Map<Object, BiConsumer<CustomPacketPayload, Player>> ROUTES = new HashMap<>();

    /**
     * The version string is ignored in this stub.
     */
    public PayloadRegistrar(String version) {}

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // Registers the same route as playToClient, so direction is not enforced, unlike NeoForge.
        return playToClient(type, codec, handler);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        ROUTES.put(type, (payload, to) -> {
            var buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), null);
            codec.encode(buf, (T) payload);
            T copy = codec.decode(buf);
            if (to != null) handler.handle(copy, () -> to);
        });
        return this;
    }
}
