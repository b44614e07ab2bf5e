/*
 * Sets a display tool, changes the held item or the master switch, runs a server tick, and checks
 * whether the tick cleared the display tool; only a whitelisted held item with tool replacement on
 * clears it.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.item.ItemStack;

/** J3: each server player tick clears Inventorio's display tool while a whitelisted item is selected. */
class DisplayToolTest {
    @Test
    void clearsDisplayToolForWhitelistedItem() throws Exception {
        start(false);
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of("minecraft:compass"));
        inventory().f_35977_ = 3;
        hold(compass);
        addon().setDisplayTool(new ItemStack(pickaxe));
        server.tick();
        assertTrue(addon().getDisplayTool().m_41619_());

        hold(sword);
        // The pickaxe is set again because the previous tick emptied the display tool.
        addon().setDisplayTool(new ItemStack(pickaxe));
        server.tick();
        assertSame(pickaxe, addon().getDisplayTool().m_41720_(), "not whitelisted: it stays");

        hold(compass);
        ModConfig.SERVER.toolReplacementEnabled.set(false);
        server.tick();
        assertSame(pickaxe, addon().getDisplayTool().m_41720_(), "switch off: it stays");
    }
}
