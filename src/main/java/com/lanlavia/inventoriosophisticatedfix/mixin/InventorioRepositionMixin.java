package com.lanlavia.inventoriosophisticatedfix.mixin;

import com.lanlavia.inventoriosophisticatedfix.ModConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Repositions the Inventorio->Vanilla toggle button without modifying InventorioExtras.
 * 
 * In combined mode: vanillaToggle* offsets affect BOTH toggle buttons
 * In separate mode: vanillaToggle* offsets affect only the vanilla button,
 *                    inventorioToggle* offsets affect only the Inventorio button
 * 
 * If both offsets are negative, no repositioning is done (each mod keeps defaults).
 */
@Mixin(targets = "de.rubixdev.inventorio.client.ui.InventorioScreen", remap = false)
public class InventorioRepositionMixin {
    
    /**
     * The lookups run at most once per game session. Fields that cannot be found stay null for the
     * rest of the session.
     */
    private static Field fieldLeftPos;
    private static Field fieldTopPos;
    private static Field fieldToggleButton;
    private static boolean reflectionInit = false;

    private static void initReflection() {
        if (reflectionInit) return;
        // The flag is set before the lookups, so a failed lookup is never retried.
        reflectionInit = true;
        try {
            // Get leftPos/topPos from AbstractContainerScreen
            try {
                fieldLeftPos = AbstractContainerScreen.class.getDeclaredField("leftPos");
                fieldTopPos = AbstractContainerScreen.class.getDeclaredField("topPos");
            } catch (NoSuchFieldException e1) {
                try {
                    fieldLeftPos = AbstractContainerScreen.class.getDeclaredField("f_97735_"); 
                    fieldTopPos = AbstractContainerScreen.class.getDeclaredField("f_97736_"); 
                } catch (NoSuchFieldException e2) {
                    // Last resort: the 7th and 8th non-static int fields (count 6 and 7) are taken
                    // as leftPos and topPos. This depends on the declaration order of the fields.
                    int count = 0;
                    for (Field f : AbstractContainerScreen.class.getDeclaredFields()) {
                        if (f.getType() == int.class && !Modifier.isStatic(f.getModifiers())) {
                            if (count == 6) fieldLeftPos = f;
                            if (count == 7) fieldTopPos = f;
                            count++;
                        }
                    }
                }
            }

            // Get the toggle button field from InventorioScreen
            Class<?> targetClass = Class.forName("de.rubixdev.inventorio.client.ui.InventorioScreen");
            // Takes the first ImageButton field whose name contains "toggle", then falls back to
            // the exact name "toggleButton".
            for (Field f : targetClass.getDeclaredFields()) {
                if (ImageButton.class.isAssignableFrom(f.getType())) {
                    if (f.getName().contains("toggle")) {
                        fieldToggleButton = f;
                        break;
                    }
                }
            }
            if (fieldToggleButton == null) {
                try { fieldToggleButton = targetClass.getDeclaredField("toggleButton"); } catch (Exception e) {}
            }

            if (fieldLeftPos != null) fieldLeftPos.setAccessible(true);
            if (fieldTopPos != null) fieldTopPos.setAccessible(true);
            if (fieldToggleButton != null) fieldToggleButton.setAccessible(true);

        } catch (Exception e) {}
    }

    /**
     * A null field or a failed read yields 0, so offsets are then measured from the screen corner
     * instead of the GUI corner.
     */
    private static int getIntField(Field f, Object obj) {
        initReflection(); // Ensure init
        try {
            if (f == null) return 0;
            return f.getInt(obj);
        } catch (Exception e) { return 0; }
    }

    /**
     * Returns null when the field was never found or the read fails, which makes the per-frame
     * hook do nothing.
     */
    private static ImageButton getToggleButton(Object screen) {
        initReflection(); // Ensure init
        try {
            if (fieldToggleButton == null) return null;
            return (ImageButton) fieldToggleButton.get(screen);
        } catch (Exception e) { return null; }
    }

    // When the button is first created, apply position
    @Inject(method = "addToggleButton", at = @At("RETURN"), require = 0)
    private static void inventorioFix$repositionButtonOnCreate(Screen screen, CallbackInfoReturnable<Button> cir) {
        Button button = cir.getReturnValue();
        if (button == null) return;
        
        // On creation the vanillaToggle* offsets are always used, whatever the mode. The per-frame
        // hook then applies the offsets for the current mode.
        int configX = ModConfig.SERVER.vanillaToggleOffsetX.get();
        int configY = ModConfig.SERVER.vanillaToggleOffsetY.get();
        // A negative offset leaves that axis at its default. When both are negative, nothing is
        // moved.
        if (configX < 0 && configY < 0) return;
        
        // Only container screens have the leftPos/topPos fields read here.
        if (screen instanceof AbstractContainerScreen<?>) {
            // Fields must be resolved before they are passed as arguments
            initReflection();
            int lp = getIntField(fieldLeftPos, screen);
            int tp = getIntField(fieldTopPos, screen);
            if (configX >= 0) button.m_252865_(lp + configX);
            if (configY >= 0) button.m_253211_(tp + configY);
        }
    }

    // Reposition every frame via the Inventorio screen render hook
    // We target the method on this screen instance itself.
    @Inject(
        method = "m_7286_", // render
        at = @At("RETURN"),
        require = 0
    )
    private void inventorioFix$repositionButtonEveryFrame(CallbackInfo ci) {
        // 'this' is the InventorioScreen instance because we are mixing into its target
        ImageButton toggleBtn = getToggleButton(this);
        // This runs after every render, so it overrides any position the screen sets itself, for
        // example on resize. A new position shows from the next frame.
        if (toggleBtn == null) return;
        
        // Combined mode uses the vanillaToggle* offsets, separate mode the inventorioToggle* offsets
        boolean combined = ModConfig.SERVER.combinedButtonMode.get();
        int configX, configY;
        
        if (combined) {
            configX = ModConfig.SERVER.vanillaToggleOffsetX.get();
            configY = ModConfig.SERVER.vanillaToggleOffsetY.get();
        } else {
            configX = ModConfig.SERVER.inventorioToggleOffsetX.get();
            configY = ModConfig.SERVER.inventorioToggleOffsetY.get();
        }
        
        if (configX < 0 && configY < 0) return;
        
        // For example, leftPos 100 and an X offset of 5 put the button at x = 105.
        int lp = getIntField(fieldLeftPos, this);
        int tp = getIntField(fieldTopPos, this);
        
        if (configX >= 0) toggleBtn.m_252865_(lp + configX);
        if (configY >= 0) toggleBtn.m_253211_(tp + configY);
    }
}
