/*
 * Client-side startup for the mod: it registers seven key bindings with Fabric, then hooks a
 * callback at the end of every client tick and a HUD render callback. This way key presses and
 * on-screen notifications are updated each tick and drawn each frame.
 */
package com.lanlavia.inventoriosophisticatedfix;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class FabricClientMod implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Registering during client initialization is what lets Fabric list these bindings in the
        // controls menu so they can be polled later.
        KeyBindingHelper.registerKeyBinding(KeyBindings.addToolToWhitelistKey);
        KeyBindingHelper.registerKeyBinding(KeyBindings.addBlockToWhitelistKey);
        KeyBindingHelper.registerKeyBinding(KeyBindings.openToolWhitelistScreenKey);
        KeyBindingHelper.registerKeyBinding(KeyBindings.openBlockWhitelistScreenKey);
        KeyBindingHelper.registerKeyBinding(KeyBindings.toggleMasterSwitchKey);
        KeyBindingHelper.registerKeyBinding(KeyBindings.openConfigScreenKey);
        KeyBindingHelper.registerKeyBinding(KeyBindings.sortInventoryKey);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Keys are polled before the notification overlay ticks, in that fixed order, once at
            // the end of every client tick.
            KeyBindings.onClientTick();
            NotificationOverlay.onClientTick();
        });

        HudRenderCallback.EVENT.register((guiGraphics, deltaTracker) -> {
            // Only the graphics context is forwarded; the frame delta is not used.
            NotificationOverlay.onRenderGui(guiGraphics);
        });
    }
}
