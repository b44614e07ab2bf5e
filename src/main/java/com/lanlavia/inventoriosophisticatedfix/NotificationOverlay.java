/*
 * Holds one on-screen message in static fields, and each show call replaces the text, colour and
 * countdown of any message still showing. The END phase of each client tick counts the countdown
 * down by one. Each overlay post-render draws the text centred horizontally, 75 pixels above the
 * bottom edge, for as long as the countdown is positive. The text fades out over its last 20
 * ticks.
 */
package com.lanlavia.inventoriosophisticatedfix;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Shows a notification message at the bottom of the screen for 4 seconds by default
 */
@OnlyIn(Dist.CLIENT)
public class NotificationOverlay {
    private static String message = "";
    private static int ticksRemaining = 0;
    private static int color = 0xFFFFFF;
    private static final int DEFAULT_DURATION = 80; // 4 seconds at 20 TPS
    
    public static void show(String msg) {
        show(msg, 0xFFFFFF);
    }
    
    public static void show(String msg, int textColor) {
        show(msg, textColor, DEFAULT_DURATION);
    }
    
    /**
     * Duration is counted in client ticks. A value of zero or below hides the message at once,
     * because the render skips when ticksRemaining <= 0.
     */
    public static void show(String msg, int textColor, int duration) {
        message = msg;
        color = textColor;
        ticksRemaining = duration;
    }
    
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The tick event fires in both START and END phases, so filtering on END keeps the
        // countdown at one step per tick.
        if (event.phase != TickEvent.Phase.END) return;
        onClientTick();
    }
    
    public static void onClientTick() {
        // The guard stops the countdown at zero, and a negative duration passed to show is left
        // unchanged.
        if (ticksRemaining > 0) {
            ticksRemaining--;
        }
    }
    
    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        onRenderGui(event.getGuiGraphics());
    }
    
    public static void onRenderGui(GuiGraphics gui) {
        if (ticksRemaining <= 0 || message.isEmpty()) return;
        
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        
        int screenWidth = mc.m_91268_().m_85445_();
        int screenHeight = mc.m_91268_().m_85446_();
        
        // Fade out in last second
        int alpha = ticksRemaining > 20 ? 255 : (int)(255.0F * ticksRemaining / 20.0F);
        
        // Center horizontally, position above hotbar
        int textWidth = mc.f_91062_.m_92895_(message);
        // Example: a screen 320 wide with text 100 wide gives x = 110. Text wider than the screen
        // gets a negative x.
        int x = (screenWidth - textWidth) / 2;
        int y = screenHeight - 75; // Above hotbar area
        
        // Draw with shadow for visibility
        int textColor = color | (alpha & 0xFF) << 24;
        
        // Alpha sits in the top byte of the colour. Example: ticksRemaining 10 gives (int)(255 *
        // 10 / 20) = 127, which is 0x7F.
        gui.m_280488_(mc.f_91062_, message, x, y, textColor);
    }
}
