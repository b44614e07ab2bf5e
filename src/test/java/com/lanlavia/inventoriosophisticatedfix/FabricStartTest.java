package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModLoadingContext;

/** J2: the Fabric entry points of fabric.mod.json, and ModMenu's factory. */
class FabricStartTest {
    @Test
    void fabricStart() throws Exception {
        start(true);
        assertSame(ModConfig.SERVER_SPEC, ModLoadingContext.get().configs.get("inventorio_sophisticated_fix-server.toml"));
        // Seven keys, the same set the Forge path registers.
        assertEquals(7, KeyBindingHelper.REGISTERED.size());

        // server tick: the display tool is cleared for every player
        hold(compass);
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of("minecraft:compass"));
        addon().setDisplayTool(new ItemStack(pickaxe));
        server.tick();
        assertTrue(addon().getDisplayTool().m_41619_());

        // client tick handles keys and ages the notification; the HUD callback draws it
        press(KeyBindings.toggleMasterSwitchKey.key = 'M');
        assertFalse(ModConfig.SERVER.toolReplacementEnabled.get());
        find("Tool replacement off");
        // 80 ticks is the notification's lifetime; after that the HUD draws nothing.
        for (int i = 0; i < 80; i++) mc.tick();
        assertTrue(texts(0, 0).isEmpty());

        // the sort channel takes the message
        SortNetworkHandler.sendSortRequest();
        // No assertion here: the tick only has to take the queued sort message without failing.
        server.tick();

        // The parent passed to the factory is the screen Done must return to.
        Screen parent = new MainMenuScreen(null);
        Screen screen = modMenu.getModConfigScreenFactory().create(parent);
        assertInstanceOf(MainMenuScreen.class, screen);
        mc.m_91152_(screen);
        click("gui.done");
        assertSame(parent, mc.f_91080_);
    }
}
