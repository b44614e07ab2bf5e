/*
 * Opens one channel for an empty sort message that the client sends to the server, and both sides
 * must report protocol "1" to connect. register() has to run before sendSortRequest. The flag
 * turns repeat calls into no-ops, so discriminator 0 is registered only once.
 */
package com.lanlavia.inventoriosophisticatedfix;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class SortNetworkHandler {
    private static final String PROTOCOL_VERSION = "1";
    
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("inventorio_sophisticated_fix", "sort"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );
    
    private static boolean registered = false;
    
    public static void register() {
        if (registered) return;
        registered = true;
        
        CHANNEL.registerMessage(0, SortInventoryMessage.class,
            SortInventoryMessage::encode,
            SortInventoryMessage::decode,
            SortInventoryMessage::handle
        );
    }
    
    public static void sendSortRequest() {
        CHANNEL.sendToServer(new SortInventoryMessage());
    }
}
