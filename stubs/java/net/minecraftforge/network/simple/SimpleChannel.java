// Stand-in for Forge 1.20.1's SimpleChannel: a loop-back from the client to the integrated server.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) { }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The index is ignored; Forge writes it as the message's discriminator.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message<>(encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        if (registered == null) throw new IllegalStateException("Unregistered message on " + name + ": " + message.getClass());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        registered.encoder().accept(message, buf);
        MinecraftServer server = Minecraft.m_91087_().m_91092_();
        // The sender is always the server's first listed player, where Forge uses the actual
        // connection's player.
        NetworkEvent.Context context = new NetworkEvent.Context(server, server.m_6846_().m_11314_().get(0));
        registered.handler().accept(registered.decoder().apply(buf), () -> context);
    }
}
