package com.lanlavia.inventoriosophisticatedfix;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraftforge.network.NetworkEvent;

/**
 * Packet sent from client to server to request sorting.
 * Server sorts the main inventory and then the Inventorio Deep Pockets.
 */
public class SortInventoryMessage {

    /**
     * The packet has no payload. The server works out what to sort from the sender and the menu
     * the sender has open.
     */
    public static void encode(SortInventoryMessage msg, FriendlyByteBuf buf) {
        // No data needed
    }

    public static SortInventoryMessage decode(FriendlyByteBuf buf) {
        return new SortInventoryMessage();
    }

    /**
     * Sorting is queued onto the server thread rather than run where the packet arrives. The
     * packet is marked handled right away, not when the queued work finishes.
     */
    public static void handle(SortInventoryMessage msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Without a sending player there is no inventory to sort.
            if (player == null) return;

            // === MAIN INVENTORY ===
            SortingHandler.sortMainInventory(player);

            // === DEEP POCKETS (Server-side via InventorioScreenHandler) ===
            sortDeepPocketsOnServer(player);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Sort Inventorio Deep Pocket slots using reflective access to InventorioScreenHandler.
     */
    private static void sortDeepPocketsOnServer(ServerPlayer player) {
        // Any reflective failure (missing method, changed signature, bad cast) silently ends only
        // the Deep Pockets pass. The main inventory has already been sorted by then.
        try {
            // Get the current screen handler (InventorioScreenHandler when inventory is open)
            AbstractContainerMenu handler = player.f_36096_;
            if (handler == null) return;

            // Check if it's InventorioScreenHandler using reflection (avoid direct dependency)
            Class<?> inventorioHandlerClass;
            try {
                inventorioHandlerClass = Class.forName("de.rubixdev.inventorio.player.InventorioScreenHandler");
            } catch (ClassNotFoundException e) {
                return; // Inventorio not installed
            }
            
            // Deep Pockets are sorted only while Inventorio's menu is the one open. With any other
            // container open, only the main inventory is sorted.
            if (!inventorioHandlerClass.isInstance(handler)) return;

            // Use reflection to get the available Deep Pockets slot range
            Method getRangeMethod = inventorioHandlerClass.getMethod("getAvailableDeepPocketsRange");
            Object range = getRangeMethod.invoke(handler);
            if (range == null) return;

            // IntRange has an isEmpty() method
            Method isEmptyMethod = range.getClass().getMethod("isEmpty");
            // An empty range means there are no Deep Pockets slots to collect.
            if ((boolean) isEmptyMethod.invoke(range)) return;

            // Get first and last from IntRange
            Method getFirstMethod = range.getClass().getMethod("getFirst");
            Method getLastMethod = range.getClass().getMethod("getLast");
            int first = (int) getFirstMethod.invoke(range);
            int last = (int) getLastMethod.invoke(range);

            // Build list of Deep Pocket slots
            List<Slot> deepPocketSlots = new ArrayList<>();
            // Both ends of the range are inclusive. For example, first 36 and last 62 give 27
            // slots.
            for (int i = first; i <= last; i++) {
                deepPocketSlots.add(handler.m_38853_(i));
            }

            // The count passed is always the size of the list just built.
            SortingHandler.sortDeepPockets(deepPocketSlots, deepPocketSlots.size());

        } catch (Exception e) {
            // Silently ignore
        }
    }
}
