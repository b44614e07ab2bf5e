/*
 * Presses each mod key through TestHost and checks what the next client tick did. The add keys
 * toggle the held item or the targeted block in and out of their whitelists and save, and the
 * master switch flips tool replacement. Three keys open their screens, and the sort key sends a
 * request only while Inventorio's screen is open. The host is started once for the class and no
 * config is reset between tests, so state carries from one test into the next.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import de.rubixdev.inventorio.client.ui.InventorioScreen;
import de.rubixdev.inventorio.player.InventorioScreenHandler;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

/** J7: each key, pressed, then a client tick. */
class KeyBindingsTest {
    @BeforeAll
    static void load() throws Exception {
        start(false);
    }

    @Test
    void toolWhitelistKey() throws Exception {
        hold(compass);
        press('[');
        assertEquals(List.of("minecraft:compass"), ModConfig.SERVER.toolReplacementWhitelist.get());
        // The 0xFFFFFF mask drops the alpha byte, so only the RGB part of the colour is compared.
        assertEquals(0x55FF55, find("Added item.minecraft.compass to the tool whitelist").color() & 0xFFFFFF);
        assertTrue(savedConfig().contains("\"minecraft:compass\""));

        // A second press of the same key removes an entry that is already listed instead of adding
        // it twice.
        press('[');
        assertEquals(List.of(), ModConfig.SERVER.toolReplacementWhitelist.get());
        find("Removed item.minecraft.compass from the tool whitelist");
        assertFalse(savedConfig().contains("minecraft:compass"));

        hold(null);
        press('[');
        find("No item in hand");
    }

    @Test
    void blockWhitelistKey() throws Exception {
        mc.f_91073_.setBlock(new BlockPos(1, 2, 3), stone.m_49966_());
        mc.f_91077_ = new BlockHitResult(new BlockPos(1, 2, 3));
        press(']');
        assertEquals(List.of("minecraft:stone"), ModConfig.SERVER.blockMiningWhitelist.get());
        find("Added block.minecraft.stone to the block whitelist");
        assertTrue(savedConfig().contains("\"minecraft:stone\""));
        press(']');
        assertEquals(List.of(), ModConfig.SERVER.blockMiningWhitelist.get());
        find("Removed block.minecraft.stone from the block whitelist");

        // A null hit result stands for no block under the crosshair.
        mc.f_91077_ = null;
        press(']');
        find("No block targeted");
    }

    @Test
    void masterSwitchAndScreenKeys() throws Exception {
        KeyBindings.toggleMasterSwitchKey.key = 'M';
        press('M');
        assertFalse(ModConfig.SERVER.toolReplacementEnabled.get());
        find("Tool replacement off");
        assertTrue(savedConfig().contains("tool_replacement.enabled = false"));
        press('M');
        assertTrue(ModConfig.SERVER.toolReplacementEnabled.get());
        find("Tool replacement on");

        KeyBindings.openToolWhitelistScreenKey.key = 'T';
        KeyBindings.openBlockWhitelistScreenKey.key = 'B';
        KeyBindings.openConfigScreenKey.key = 'O';
        press('T');
        assertInstanceOf(ConfigScreen.class, mc.f_91080_);
        press('B');
        assertInstanceOf(BlockConfigScreen.class, mc.f_91080_);
        press('O');
        assertInstanceOf(MainMenuScreen.class, mc.f_91080_);
    }

    @Test
    void sortKeyWithInventorioScreenOpen() {
        // Closing every screen first makes the first press test the case with no screen open.
        mc.m_91152_(null);
        inventory().m_6836_(20, new ItemStack(compass));
        press('R');
        server.tick();
        // The compass is still in slot 20 after a server tick, which shows that no sort request
        // reached the server.
        assertSame(compass, inventory().m_8020_(20).m_41720_(), "no Inventorio screen: nothing is sent");

        mc.m_91152_(new InventorioScreen((InventorioScreenHandler) mc.f_91074_.f_36096_, inventory()));
        press('R');
        server.tick();
        // The sort moves the lone compass from slot 20 to slot 9, the first sorted slot, since
        // SortingHandler leaves hotbar slots 0 to 8 out.
        assertSame(compass, inventory().m_8020_(9).m_41720_());
        assertTrue(inventory().m_8020_(20).m_41619_());
        // One sound in all: the first press, with no screen open, played none.
        assertEquals(1, mc.m_91106_().played.size());
    }
}
