/*
 * Shows one notification and advances client ticks to check where it is drawn and how its alpha
 * falls away to nothing.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;

/** J8: centred 75 px above the bottom for 80 ticks, fading in the last 20. */
class NotificationOverlayTest {
    private static void ticks(int n) {
        for (int i = 0; i < n; i++) mc.tick();
    }

    @Test
    void showsFadesAndEnds() throws Exception {
        start(false);
        NotificationOverlay.show("Hello there", 0x55FF55);
        GuiGraphics.Drawn drawn = find("Hello there");
        // (427 - 66) / 2 = 180 centres 66 pixels of text in the 427-pixel window.
        assertEquals((427 - 66) / 2, drawn.x());
        assertEquals(240 - 75, drawn.y());
        assertEquals(0xFF55FF55, drawn.color());

        ticks(60);
        assertEquals(0xFF55FF55, find("Hello there").color(), "20 ticks left: still opaque");
        ticks(10);
        // Alpha 0x7F is 127, about half of 255, with 10 of the 20 fading ticks left.
        assertEquals(0x7F55FF55, find("Hello there").color(), "10 ticks left: half faded");
        ticks(10);
        // After 80 ticks in all, nothing is drawn.
        assertTrue(texts(0, 0).isEmpty());
    }
}
