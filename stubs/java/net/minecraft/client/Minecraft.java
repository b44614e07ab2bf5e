// Stand-in for Minecraft 1.20.1's client: player, level, crosshair target, screens, font, window, sounds,
// the integrated server, and the host's client ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public HitResult f_91077_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private final LanguageManager languageManager = new LanguageManager();
    private MinecraftServer server;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public LanguageManager m_91102_() {
        return languageManager;
    }

    public MinecraftServer m_91092_() {
        return server;
    }

    public void setServer(MinecraftServer server) {
        this.server = server;
    }

    public void m_91152_(Screen screen) {
        // Minecraft replaces a null screen with the title or death screen and fires Forge's screen
        // events; here null stays null and no events fire.
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    /** One client tick: the open screen, then the Forge and Fabric client tick events. */
    public void tick() {
        // Only the open screen and the loaders' tick events run here; Minecraft's tick also
        // advances the level, the player and the HUD.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91080_ != null) f_91080_.m_86600_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame with the mouse at the given place: the open screen, then the HUD overlay events. */
    public GuiGraphics renderFrame(int mouseX, int mouseY) {
        GuiGraphics gui = new GuiGraphics();
        // The screen is drawn before the HUD events here; Minecraft draws the HUD first and the
        // open screen over it.
        if (f_91080_ != null) f_91080_.m_88315_(gui, mouseX, mouseY, 0.0F);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(gui));
        HudRenderCallback.EVENT.invoker().onHudRender(gui, 0.0F);
        return gui;
    }
}
