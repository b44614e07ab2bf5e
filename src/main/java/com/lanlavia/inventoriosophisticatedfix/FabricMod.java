/*
 * Common initializer: sets up the config and sort networking, then attaches a server tick hook,
 * logging each stage.
 */
package com.lanlavia.inventoriosophisticatedfix;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricMod implements ModInitializer {
    public static final String MOD_ID = "inventorio_sophisticated_fix";
    
    private static final Logger LOGGER = LoggerFactory.getLogger("InventorioFix");

    @Override
    public void onInitialize() {
        // Config and the sort packet handler are set up before the tick hook is attached.
        ModConfig.register();
        SortNetworkHandler.register();
        LOGGER.info("[InventorioFix] Config loaded");

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Runs at the end of every server tick with the running server instance.
            ForgeTickHandler.onServerTick(server);
        });
        LOGGER.info("[InventorioFix] ForgeTickHandler registered via ServerTickEvents");

        LOGGER.info("[InventorioFix] Mod loaded successfully");
    }
}
