package com.lanlavia.inventoriosophisticatedfix;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Player tick handler that clears the Inventorio displayTool slot
 * when a whitelisted item is in the main hand.
 */
public class ForgeTickHandler {
    
    /**
     * Shared by all players, so the info line below is written at most once per 100 handled calls
     * in total, not once per player.
     */
    private static final Logger LOG = LoggerFactory.getLogger("InventorioFix");
    /**
     * Counts down only on calls that get past both empty checks and reach the whitelist test.
     */
    private static int logCooldown = 0;
    
    // Reflection: PlayerInventoryAddon methods
    private static java.lang.reflect.Method getInventoryAddonMethod;
    private static java.lang.reflect.Method getDisplayToolMethod;
    private static java.lang.reflect.Method setDisplayToolMethod;
    /**
     * Never reset, so after the first exception the handler stays off until restart.
     */
    private static boolean reflectionFailed = false;
    
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acting only in the END phase makes the check run once per player tick instead of twice.
        if (event.phase != TickEvent.Phase.END) return;
        clearDisplayTool(event.player);
    }
    
    /**
     * Fabric: the same per-player logic at the end of each server tick.
     */
    public static void onServerTick(MinecraftServer server) {
        for (Player player : server.m_6846_().m_11314_()) {
            clearDisplayTool(player);
        }
    }
    
    private static void clearDisplayTool(Player player) {
        // Permanent kill switch - once anything fails, never run again
        if (reflectionFailed) return;
        
        // Skip if addon config is disabled
        if (!ModConfig.SERVER.toolReplacementEnabled.get()) return;
        
        if (player == null || player.m_5833_()) return;
        
        try {
            // Get addon instance via reflection
            Object addon = getAddon(player);
            if (addon == null) return;
            
            // Check if displayTool is set
            ItemStack displayTool = (ItemStack) getDisplayToolMethod.invoke(addon);
            // Returning here also skips the logCooldown decrement.
            if (displayTool.m_41619_()) return;
            
            // Get the item in the selected hotbar slot directly
            ItemStack mainHand = getRawMainHandItem(player);
            if (mainHand.m_41619_()) return;
            
            // If main hand is whitelisted, clear displayTool
            if (WhitelistUtil.isWhitelisted(mainHand)) {
                setDisplayToolMethod.invoke(addon, ItemStack.f_41583_);
                if (logCooldown <= 0) {
                    LOG.info("[Whitelist] Cleared displayTool for whitelisted item: {}", mainHand.m_41720_());
                    logCooldown = 100;
                }
            }
            
            // Decrementing after the log call means the 100-call window starts on the next call.
            if (logCooldown > 0) logCooldown--;
            
        } catch (Exception e) {
            // Only the first failure is logged, because the kill switch stops every later call.
            if (!reflectionFailed) {
                LOG.error("[Whitelist] ForgeTickHandler failed", e);
                reflectionFailed = true;
            }
        }
    }
    
    /**
     * Get the PlayerInventoryAddon instance via reflection.
     */
    private static Object getAddon(Player player) throws Exception {
        // Resolved lazily on first use. Any exception here reaches the catch in clearDisplayTool
        // and trips the kill switch.
        if (getInventoryAddonMethod == null) {
            // Try one package name first, fall back to the other
            Class<?> addonClass = null;
            try {
                addonClass = Class.forName("de.rubixdev.inventorio.player.PlayerInventoryAddon");
            } catch (ClassNotFoundException e) {
                // If neither class exists, ClassNotFoundException propagates and disables the
                // handler.
                addonClass = Class.forName("me.lizardofoz.inventorio.player.PlayerInventoryAddon");
            }
            // Resolve the addon methods
            getInventoryAddonMethod = addonClass.getMethod("getInventoryAddon", Player.class);
            getDisplayToolMethod = findMethodInHierarchy(addonClass, "getDisplayTool");
            setDisplayToolMethod = findMethodInHierarchy(addonClass, "setDisplayTool", ItemStack.class);
        }
        // Invoked with a null receiver, so getInventoryAddon must be static.
        return getInventoryAddonMethod.invoke(null, player);
    }
    
    /**
     * Find a public method by walking the class hierarchy.
     */
    private static java.lang.reflect.Method findMethodInHierarchy(Class<?> clazz, String name, Class<?>... params) throws Exception {
        Class<?> c = clazz;
        while (c != null) {
            try {
                return c.getMethod(name, params);
            } catch (NoSuchMethodException e) {
                c = c.getSuperclass();
            }
        }
        // Reached only when no class up to the top of the chain has a public method with that name
        // and those parameters.
        throw new NoSuchMethodException(name);
    }
    
    /**
     * Get the raw main hand item by reading the selected hotbar slot directly.
     */
    private static ItemStack getRawMainHandItem(Player player) {
        Inventory inv = player.m_150109_();
        // Reads the stack at index f_35977_ straight from the inventory instead of through any
        // hand accessor.
        return inv.m_8020_(inv.f_35977_);
    }
}
