/*
 * Sets the mod up when the loader constructs this @Mod class. Config and the sort network channel
 * are set up first. The tick handler that clears the displayed tool then joins the Forge event bus
 * on every side. Only on a client are the config screen factory, the key mappings and the
 * notification overlay attached.
 */
package com.lanlavia.inventoriosophisticatedfix;

import com.mojang.logging.LogUtils;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod("inventorio_sophisticated_fix")
public class InventorioSophisticatedFix {
    
    public static final String MOD_ID = "inventorio_sophisticated_fix";
    private static final Logger LOGGER = LogUtils.getLogger();

    public InventorioSophisticatedFix() {
        ModConfig.register();
        SortNetworkHandler.register();
        
        // Register ForgeTickHandler on MinecraftForge.EVENT_BUS
        MinecraftForge.EVENT_BUS.register(ForgeTickHandler.class);
        LOGGER.info("[InventorioFix] ForgeTickHandler registered on EVENT_BUS");
        
        // Client-side setup - guarded to prevent crash on dedicated servers
        if (FMLEnvironment.dist.isClient()) {
            // Makes the loader's config button open MainMenuScreen, with the calling screen as its
            // parent.
            ModLoadingContext.get().registerExtensionPoint(
                ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((mc, screen) -> new MainMenuScreen(screen))
            );
            
            // KeyBindings::register goes on the mod event bus, where mapping registration is
            // posted. The class itself goes on the Forge bus below, for its static tick method.
            FMLJavaModLoadingContext.get().getModEventBus().addListener(KeyBindings::register);
            MinecraftForge.EVENT_BUS.register(KeyBindings.class);
            
            // Register overlay on MinecraftForge.EVENT_BUS
            MinecraftForge.EVENT_BUS.register(NotificationOverlay.class);
        }
        
        LOGGER.info("[InventorioFix] Mod loaded successfully");
    }
}
