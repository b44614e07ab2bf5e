/*
 * Tests the button reposition screen, which is reached from the main config screen. drag moves a
 * button by 10, 10 with a press, a drag and a release, and offsets reads the six stored offsets
 * back from ModConfig. In combined mode the test moves the toggle and sort buttons and checks that
 * Done returns to the menu and saves. It then switches to split mode, moves a button, resets, and
 * checks the stored values.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/** J12: the reposition screen, opened from the main config screen. */
class ButtonRepositionScreenTest {
    /** Drags the button whose texture is drawn with this text by 10, 10. */
    private static void drag(String texture) {
        GuiGraphics.Drawn at = find(texture);
        Screen screen = mc.f_91080_;
        // The press lands one pixel inside the drawn corner so that it hits the button, and the
        // release at +11 matches the end of the drag.
        screen.m_6375_(at.x() + 1, at.y() + 1, 0);
        screen.m_7979_(at.x() + 11, at.y() + 11, 0, 10, 10);
        screen.m_6348_(at.x() + 11, at.y() + 11, 0);
    }

    private static List<Integer> offsets() {
        ModConfig.ServerConfig c = ModConfig.SERVER;
        return List.of(c.vanillaToggleOffsetX.get(), c.vanillaToggleOffsetY.get(), c.inventorioToggleOffsetX.get(),
            c.inventorioToggleOffsetY.get(), c.sortButtonOffsetX.get(), c.sortButtonOffsetY.get());
    }

    @Test
    void dragsSwitchesResetsAndSaves() throws Exception {
        start(false);
        KeyBindings.openConfigScreenKey.key = 'O';
        press('O');
        Screen menu = mc.f_91080_;
        click("Reposition Buttons...");
        drag("player_inventory.png 13x6");
        // After the 10, 10 drag the label reads 167, 15, so the toggle started at 157, 5.
        find("Toggle button §7(167, 15)");
        click("Preview: Vanilla");
        drag("sort_button.png 10x10");
        find("Sort button §7(164, 78)");
        click("gui.done");
        assertSame(menu, mc.f_91080_);
        // In combined mode the Inventorio toggle pair gets the same 167, 15 as the vanilla pair.
        assertEquals(List.of(167, 15, 167, 15, 164, 78), offsets(), "combined mode copies the vanilla offsets");
        assertTrue(savedConfig().contains("button_position.inventorio_toggle_x = 167"));

        click("Reposition Buttons...");
        click("Toggle Button: Combined");
        click("Preview: Vanilla");
        drag("player_inventory.png 13x6");
        find("Toggle button §7(177, 25)");
        // Reset puts the previewed toggle back at 157, 5 and the sort button at 154, 68, which are
        // 20, 20 and 10, 10 less than their dragged 177, 25 and 164, 78.
        click("Reset");
        find("Toggle button §7(157, 5)");
        find("Sort button §7(154, 68)");
        click("gui.done");
        // Split mode keeps the vanilla pair at 167, 15 from the first round, while the Inventorio
        // pair and the sort button take the reset values.
        assertEquals(List.of(167, 15, 157, 5, 154, 68), offsets());
        assertFalse(ModConfig.SERVER.combinedButtonMode.get());
    }
}
