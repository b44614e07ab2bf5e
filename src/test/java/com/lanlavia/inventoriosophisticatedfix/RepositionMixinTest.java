/*
 * Opens Inventorio's screen and renders a frame to read where the 13x6 toggle texture is drawn.
 * The test then changes the four toggle offsets and the combined mode and checks the new position.
 * Positions are relative to the 198 by 166 screen centred in the 427 by 240 window.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import de.rubixdev.inventorio.client.ui.InventorioScreen;
import de.rubixdev.inventorio.player.InventorioScreenHandler;
import net.minecraft.client.gui.GuiGraphics;

/** J13: InventorioRepositionMixin places Inventorio's toggle button. */
class RepositionMixinTest {
    /**
     * LEFT = (427 - 198) / 2 = 114 and TOP = (240 - 166) / 2 = 37.
     */
    private static final int LEFT = (427 - 198) / 2, TOP = (240 - 166) / 2;

    private static List<Integer> open() {
        mc.m_91152_(new InventorioScreen((InventorioScreenHandler) mc.f_91074_.f_36096_, inventory()));
        return toggle();
    }

    /** Where the 13x6 toggle button is drawn (after the background render that moves it). */
    private static List<Integer> toggle() {
        mc.renderFrame(0, 0);
        GuiGraphics.Drawn drawn = find("player_inventory.png 13x6");
        return List.of(drawn.x(), drawn.y());
    }

    @Test
    void placesToggleButton() throws Exception {
        start(false);
        // With the default -1 offsets, the button stays 179, 5 from the screen corner.
        assertEquals(List.of(LEFT + 179, TOP + 5), open(), "both offsets negative: where Inventorio put it");

        ModConfig.SERVER.vanillaToggleOffsetX.set(10);
        ModConfig.SERVER.vanillaToggleOffsetY.set(20);
        ModConfig.SERVER.inventorioToggleOffsetX.set(30);
        ModConfig.SERVER.inventorioToggleOffsetY.set(-1);
        assertEquals(List.of(LEFT + 10, TOP + 20), open(), "combined: the vanilla offsets");

        ModConfig.SERVER.combinedButtonMode.set(false);
        // The screen is not reopened; rendering again applies the changed mode, which takes x 30
        // from the Inventorio pair, while that pair's negative y keeps the 20 already applied.
        assertEquals(List.of(LEFT + 30, TOP + 20), toggle(), "split: the Inventorio offsets, a negative one left alone");
    }
}
