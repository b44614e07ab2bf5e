package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/** J1: Forge constructs the @Mod class; what it registers works. */
class ForgeStartTest {
    @Test
    void forgeStart() throws Exception {
        start(false);
        assertSame(ModConfig.SERVER_SPEC, ModLoadingContext.get().configs.get("inventorio_sophisticated_fix-server.toml"));
        // The keys are checked in registration order, with the shared translation-key prefix
        // dropped.
        assertEquals(List.of("add_tool_to_whitelist", "add_block_to_whitelist", "open_tool_whitelist_screen",
                "open_block_whitelist_screen", "toggle_master_switch", "open_config_screen", "sort_inventory"),
            forgeKeys.registered.stream().map(k -> k.m_90860_().replace("key.inventorio_sophisticated_fix.", "")).toList());

        // KeyBindings and NotificationOverlay on the event bus: a key, a client tick, a frame
        hold(compass);
        // The test sets no key for this one; it presses the key as registered.
        press(KeyBindings.addToolToWhitelistKey.key);
        assertEquals(List.of("minecraft:compass"), ModConfig.SERVER.toolReplacementWhitelist.get());
        find("Added item.minecraft.compass to the tool whitelist");

        // ForgeTickHandler on the event bus: a server tick clears the display tool
        addon().setDisplayTool(new ItemStack(pickaxe));
        server.tick();
        assertTrue(addon().getDisplayTool().m_41619_());

        // the sort channel takes the message
        SortNetworkHandler.sendSortRequest();
        // No assertion here: the server tick only has to take the sort message without failing.
        server.tick();

        // the Mods list's config button
        Screen parent = new MainMenuScreen(null);
        // The factory behind the Mods list's config button; Done must return to the parent passed
        // in.
        Screen screen = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class)
            .screenFunction().apply(mc, parent);
        assertInstanceOf(MainMenuScreen.class, screen);
        mc.m_91152_(screen);
        click("gui.done");
        assertSame(parent, mc.f_91080_);
    }
}
