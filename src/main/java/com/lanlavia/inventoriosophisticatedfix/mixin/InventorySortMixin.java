/*
 * Injects into the Inventorio screen a 10-pixel sort button with a hover texture and a tooltip. A
 * left click inside the button, or a fresh press of R, plays a click sound and sends a sort
 * request to the server. The button's position is the screen's gui left and top plus configured
 * offsets, falling back to 154 and 68 when a config value is negative. The render and click hooks
 * compute the same position, so what is drawn matches what is hit. Every injection has require = 0
 * and each hook swallows its exceptions, so a failure leaves the screen's own behaviour in place.
 */
package com.lanlavia.inventoriosophisticatedfix.mixin;

import com.lanlavia.inventoriosophisticatedfix.ModConfig;
import com.lanlavia.inventoriosophisticatedfix.SortNetworkHandler;

import java.lang.reflect.Method;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a Sort button and R-key sorting to the Inventorio player inventory screen.
 */
@Mixin(targets = "de.rubixdev.inventorio.client.ui.InventorioScreen", remap = false)
public class InventorySortMixin {
    
    /**
     * Written to only by doSort, when sending the request throws.
     */
    private static final Logger SORT_LOGGER = LoggerFactory.getLogger("InventorioExtras/Sort");
    
    // Use unique to prevent other mixins from colliding with this texture resource reference
    @Unique
    private static final ResourceLocation SORT_BUTTON_TEXTURE = 
        new ResourceLocation("inventorio_sophisticated_fix", "textures/gui/sort_button.png");
    @Unique
    private static final ResourceLocation SORT_BUTTON_HOVER_TEXTURE = 
        new ResourceLocation("inventorio_sophisticated_fix", "textures/gui/sort_button_hover.png");
    
    // Tooltip colors
    @Unique
    private static final int COLOR_TOOLTIP_BG = 0xF0100010; // Semi-transparent dark
    /**
     * Defaults are offsets from the screen's gui left and top, not absolute screen coordinates.
     */
    @Unique
    private static final int DEFAULT_SORT_BTN_XOFF = 154;
    @Unique
    private static final int DEFAULT_SORT_BTN_YOFF = 68;
    /**
     * One value sets the drawn size, the texture dimensions and the hit box edge, so changing it
     * resizes all three together.
     */
    @Unique
    private static final int SORT_BTN_SIZE = 10;

    @Unique
    private int inventorioFix$getSortBtnX() {
        // Only a negative value selects the default. Zero is valid and puts the button on the
        // gui's left edge, while -1 gives 154.
        int cfg = ModConfig.SERVER.sortButtonOffsetX.get();
        return cfg >= 0 ? cfg : DEFAULT_SORT_BTN_XOFF;
    }

    @Unique
    private int inventorioFix$getSortBtnY() {
        int cfg = ModConfig.SERVER.sortButtonOffsetY.get();
        return cfg >= 0 ? cfg : DEFAULT_SORT_BTN_YOFF;
    }

    // ─── Render button + tooltip ─────────────────────────────────────────────
    @Inject(
        method = "m_7286_",   // render
        at = @At("RETURN"),
        require = 0
    )
    private void inventorioFix$drawSortButton(GuiGraphics guiGraphics, float delta, int mouseX, int mouseY, CallbackInfo ci) {
        try {
            int guiLeft = inventorioFix$getGuiLeft();
            int guiTop  = inventorioFix$getGuiTop();

            // Check if sort button is enabled
            if (!ModConfig.SERVER.showSortButton.get()) return;

            int bx = guiLeft + inventorioFix$getSortBtnX();
            int by = guiTop  + inventorioFix$getSortBtnY();
            // The bounds are half-open. With bx = 200, mouse x 200 to 209 counts as hovering and
            // 210 does not.
            boolean hovered = mouseX >= bx && mouseX < bx + SORT_BTN_SIZE
                           && mouseY >= by && mouseY < by + SORT_BTN_SIZE;

            // Draw sort button texture (swap on hover)
            ResourceLocation tex = hovered ? SORT_BUTTON_HOVER_TEXTURE : SORT_BUTTON_TEXTURE;
            guiGraphics.m_280163_(tex, bx, by, 0.0F, 0.0F, SORT_BTN_SIZE, SORT_BTN_SIZE, SORT_BTN_SIZE, SORT_BTN_SIZE);
            
            // Tooltip on hover
            if (hovered) {
                // The tooltip is drawn after the button, so it paints over it.
                inventorioFix$drawTooltip(guiGraphics, mouseX, mouseY);
            }
        } catch (Exception ignored) {}
    }
    
    @Unique
    private void inventorioFix$drawTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        // The text is a translation key, and the font measures the width of the translated text.
        Component text = Component.m_237115_("inventorio_sophisticated_fix.config.sort_inventory");
        
        int tw = font.m_92852_(text);
        // The tooltip starts 12 pixels right of the cursor and 12 above it. The box heights add 10
        // for the text line.
        int tx = mouseX + 12;
        int ty = mouseY - 12;
        
        // Background
        guiGraphics.m_280509_(tx - 3, ty - 3, tx + tw + 3, ty + 10 + 3, COLOR_TOOLTIP_BG);
        // Border
        guiGraphics.m_280509_(tx - 2, ty - 2, tx + tw + 2, ty + 10 + 2, 0xFF5000FF);
        // Each fill is one pixel smaller than the one before and drawn on top of it. This leaves a
        // 1-pixel ring of the background colour, then a 1-pixel ring of the border colour, then a
        // solid dark interior behind the text.
        guiGraphics.m_280509_(tx - 1, ty - 1, tx + tw + 1, ty + 10 + 1, 0xFF2B0B3D);
        
        // Text
        guiGraphics.m_280430_(font, text, tx, ty, 0xFFFFFF);
    }

    // ─── Mouse click detection ────────────────────────────────────────────────
    @Inject(
        method = "m_6375_",   // mouseClicked
        at = @At("HEAD"),
        cancellable = true,
        require = 0
    )
    private void inventorioFix$onMouseClicked(double mouseX, double mouseY, int button, CallbackInfoReturnable<Boolean> cir) {
        // Other mouse buttons return without touching cir, so the screen handles them as usual.
        if (button != 0) return; // left click only

        try {
            int guiLeft = inventorioFix$getGuiLeft();
            int guiTop  = inventorioFix$getGuiTop();
            int bx = guiLeft + inventorioFix$getSortBtnX();
            int by = guiTop  + inventorioFix$getSortBtnY();

            if (mouseX >= bx && mouseX < bx + SORT_BTN_SIZE
                    && mouseY >= by && mouseY < by + SORT_BTN_SIZE) {
                inventorioFix$doSort();
                // Setting a return value at HEAD cancels the screen's own mouseClicked, so the
                // click never reaches widgets or slots under the button. Clicks outside the button
                // fall through unchanged.
                cir.setReturnValue(true);
            }
        } catch (Exception ignored) {}
    }

    // ─── R key handling ───────────────────────────────────────────────────────
    @Unique
    private boolean inventorioFix$rKeyWasDown = false;

    @Inject(
        method = "m_181908_",  // tick
        at = @At("HEAD"),
        require = 0
    )
    private void inventorioFix$checkSortKey(CallbackInfo ci) {
        try {
            // Check if R key is physically pressed using GLFW directly,
            // bypassing Minecraft's KeyMapping system.
            long window = Minecraft.m_91087_().m_91268_().m_85439_();
            // Reads the key state straight from the window every tick, so R sorts whatever key
            // binding it has.
            boolean rDown = GLFW.glfwGetKey(window, GLFW.GLFW_KEY_R) == GLFW.GLFW_PRESS;

            // Detect press edge (was not down last tick, is down now), unless R is typed into a focused text field
            if (rDown && !inventorioFix$rKeyWasDown && !(((Screen) (Object) this).m_7222_() instanceof EditBox)) {
                inventorioFix$doSort();
            }

            // The flag is stored every tick, including while a text field has focus. Holding R
            // therefore sorts once, and a press begun while typing does not fire when focus leaves
            // the field.
            inventorioFix$rKeyWasDown = rDown;
        } catch (Exception ignored) {}
    }

    // ─── Core logic ───────────────────────────────────────────────────────────
    @Unique
    private void inventorioFix$doSort() {
        try {
            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null) return;

            // Play click sound
            mc.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
            
            // Ask the server to sort
            SortNetworkHandler.sendSortRequest();
        } catch (Exception e) {
            // The error is logged with its stack trace and goes no further, so the click or key
            // hook carries on.
            SORT_LOGGER.error("[InventorioExtras] Sort failed: {}", e.getMessage(), e);
        }
    }

    // ─── Safe guiLeft/guiTop getters ─────────────────────────────────────────
    @Unique
    private int inventorioFix$getGuiLeft() {
        // Looks up the public getGuiLeft, including inherited ones, on the runtime class on every
        // call. Any failure returns 0, which places the button relative to the window's left edge.
        try {
            // AbstractContainerScreen has getGuiLeft()
            Method m = this.getClass().getMethod("getGuiLeft");
            return (int) m.invoke(this);
        } catch (Exception e) {
            return 0;
        }
    }

    @Unique
    private int inventorioFix$getGuiTop() {
        try {
            // Works the same way as the left lookup, and a failure puts the button relative to the
            // window's top edge.
            Method m = this.getClass().getMethod("getGuiTop");
            return (int) m.invoke(this);
        } catch (Exception e) {
            return 0;
        }
    }
}
