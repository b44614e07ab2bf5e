// Stand-in for Forge 1.20.1's NetworkEvent: the context a message handler gets on the integrated server.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final MinecraftServer server;
        private final ServerPlayer sender;

        public Context(MinecraftServer server, ServerPlayer sender) {
            this.server = server;
            this.sender = sender;
        }

        public CompletableFuture<Void> enqueueWork(Runnable work) {
            return CompletableFuture.runAsync(work, server::execute);
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /**
         * Empty here; in Forge this flags the packet as handled by its handler.
         */
        public void setPacketHandled(boolean handled) {
        }
    }
}
