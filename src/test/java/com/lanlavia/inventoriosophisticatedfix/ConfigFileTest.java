/*
 * Checks the server config defaults, then checks that values saved through SERVER_SPEC survive a
 * reload. The test sets values, saves them, overwrites them in memory, and calls
 * ModConfig.register again to read the file back.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

/** J15: the declared defaults, saved to the config file and read back on the next load. */
class ConfigFileTest {
    @Test
    void savedValuesAreReadBack() throws Exception {
        start(false);
        ModConfig.ServerConfig c = ModConfig.SERVER;
        assertEquals(List.of(true, true, false, true, true), List.of(c.toolReplacementEnabled.get(),
            c.replaceWhenEmptyHanded.get(), c.replaceWhenHoldingTool.get(), c.combinedButtonMode.get(), c.showSortButton.get()));
        // Every offset defaults to -1; RepositionMixinTest shows that a negative offset leaves
        // Inventorio's own placement alone.
        assertEquals(List.of(-1, -1, -1, -1, -1, -1), List.of(c.vanillaToggleOffsetX.get(), c.vanillaToggleOffsetY.get(),
            c.inventorioToggleOffsetX.get(), c.inventorioToggleOffsetY.get(), c.sortButtonOffsetX.get(), c.sortButtonOffsetY.get()));
        assertTrue(c.toolReplacementWhitelist.get().isEmpty() && c.blockMiningWhitelist.get().isEmpty());

        c.toolReplacementEnabled.set(false);
        c.sortButtonOffsetX.set(42);
        c.toolReplacementWhitelist.set(List.of("minecraft:compass", "#minecraft:swords"));
        ModConfig.SERVER_SPEC.save();
        assertTrue(savedConfig().contains("tool_replacement.enabled = false"));

        // These in-memory changes are not saved, so the reload below must replace them with the
        // file's false, 42 and two-entry list.
        c.toolReplacementEnabled.set(true);
        c.sortButtonOffsetX.set(-1);
        c.toolReplacementWhitelist.set(List.of());
        ModConfig.register(); // the next start
        assertFalse(c.toolReplacementEnabled.get());
        assertEquals(42, c.sortButtonOffsetX.get());
        assertEquals(List.of("minecraft:compass", "#minecraft:swords"), c.toolReplacementWhitelist.get());
    }
}
