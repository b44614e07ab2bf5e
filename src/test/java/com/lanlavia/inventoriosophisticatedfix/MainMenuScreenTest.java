/*
 * Opens the main config screen through Forge's config screen extension point, with an anonymous
 * Mods screen as its parent, and drives it by button labels. Each toggle button flips one
 * ModConfig value and relabels itself. The three buttons ending in ... open their sub-screens and
 * come back, and both Done and key 256 return to the parent and save the config.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/** J9: the main config screen, opened by the Mods list's config button. */
class MainMenuScreenTest {
    @Test
    void togglesOpensAndSaves() throws Exception {
        start(false);
        Screen modList = new Screen(Component.m_237113_("Mods")) { };
        mc.m_91152_(ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
            .screenFunction().apply(mc, modList));
        Screen menu = mc.f_91080_;

        // Each label shows the value before the click, so these four clicks invert the defaults
        // true, true, false and true that ConfigFileTest checks.
        click("Tool Replacement: On");
        click("Replace When Empty-Handed: On");
        click("Replace When Holding a Tool: Off");
        click("Show Sort Button: On");
        assertFalse(ModConfig.SERVER.toolReplacementEnabled.get());
        assertFalse(ModConfig.SERVER.replaceWhenEmptyHanded.get());
        assertTrue(ModConfig.SERVER.replaceWhenHoldingTool.get());
        assertFalse(ModConfig.SERVER.showSortButton.get());
        find("Tool Replacement: Off");

        GuiGraphics.Drawn button = find("Block Whitelist...");
        // Texts read at the button's own position include its tooltip.
        assertTrue(texts(button.x(), button.y()).stream()
            .anyMatch(d -> d.kind().equals("tooltip") && d.text().startsWith("Blocks that never trigger")));

        click("Tool Whitelist...");
        assertInstanceOf(ConfigScreen.class, mc.f_91080_);
        // The tool whitelist screen is left with key 256 and the block whitelist screen with its
        // Done; both land back on this menu for the next click.
        mc.f_91080_.m_7933_(256, 0, 0);
        click("Block Whitelist...");
        assertInstanceOf(BlockConfigScreen.class, mc.f_91080_);
        click("gui.done");
        click("Reposition Buttons...");
        assertInstanceOf(ButtonRepositionScreen.class, mc.f_91080_);
        mc.f_91080_.m_7933_(256, 0, 0);
        assertSame(menu, mc.f_91080_);

        // The value is set directly, not clicked, so the save check below shows that Done also
        // writes values changed outside the screen.
        ModConfig.SERVER.showSortButton.set(true);
        click("gui.done");
        assertSame(modList, mc.f_91080_);
        assertTrue(savedConfig().contains("tool_replacement.enabled = false"));
        assertTrue(savedConfig().contains("button_position.show_sort_button = true"));

        // The menu is reopened to test the Esc path apart from Done; its toggle reads Off because
        // of the first click.
        mc.m_91152_(menu);
        click("Tool Replacement: Off");
        mc.f_91080_.m_7933_(256, 0, 0);
        assertSame(modList, mc.f_91080_, "Esc returns to the parent");
        assertTrue(savedConfig().contains("tool_replacement.enabled = true"), "and saves");
    }
}
