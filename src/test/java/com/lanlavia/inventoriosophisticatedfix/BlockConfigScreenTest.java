/*
 * Drives the block whitelist screen from start to finish through TestHost. The test opens the
 * screen with a key, removes an entry, picks the block under the crosshair, adds one by global
 * search, and checks that Done writes the new list to ModConfig and to the saved file. Each step
 * reads the screen back through texts and find, so every asserted string is a label exactly as the
 * screen draws it.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;

/** J11: the block whitelist screen, opened by its key. */
class BlockConfigScreenTest {
    @Test
    void picksPointedBlockSearchesRemovesAndSaves() throws Exception {
        start(false);
        // A single wildcard entry gives the Remove button exactly one row to act on.
        ModConfig.SERVER.blockMiningWhitelist.set(List.of("minecraft:*"));
        KeyBindings.openBlockWhitelistScreenKey.key = 'B';
        press('B');
        find("minecraft:*");
        click("Remove");
        assertTrue(texts(0, 0).stream().noneMatch(d -> d.text().equals("minecraft:*")));

        click("Pick Pointed Block");
        // No hit result has been set yet, so picking must report the miss instead of adding a
        // block; key 256 then leaves that step.
        find("No block is targeted");
        mc.f_91080_.m_7933_(256, 0, 0);

        mc.f_91073_.setBlock(new BlockPos(0, 64, 0), stone.m_49966_());
        mc.f_91077_ = new BlockHitResult(new BlockPos(0, 64, 0));
        click("Pick Pointed Block");
        find("§7minecraft:stone");
        assertEquals("minecraft:stone", texts(0, 0).stream().filter(d -> d.kind().equals("item")).findFirst().orElseThrow().text());
        // Presses 20 pixels above the centre of the 427 by 240 window before key 256, after which
        // the stone row is listed.
        mc.f_91080_.m_6375_(427 / 2, 240 / 2 - 20, 0);
        mc.f_91080_.m_7933_(256, 0, 0);
        find("block.minecraft.stone §7(minecraft:stone)");

        click("Global Search");
        for (char c : "dirt".toCharArray()) mc.f_91080_.m_5534_(c, 0);
        assertEquals(List.of("bloc"), texts(0, 0).stream().filter(d -> d.y() == 55 + 30 - 10).map(d -> d.text()).toList());
        // This press lands 5 pixels inside a grid nine 38-pixel cells wide, centred in the
        // 427-pixel window: (427 - 342) / 2 + 5 = 47.
        mc.f_91080_.m_6375_((427 - 9 * 38) / 2 + 5, 60, 0);
        mc.f_91080_.m_7933_(256, 0, 0);

        click("gui.done");
        // The order is the order of adding: stone, picked first, precedes dirt, and the removed
        // wildcard is gone.
        assertEquals(List.of("minecraft:stone", "minecraft:dirt"), ModConfig.SERVER.blockMiningWhitelist.get());
        assertTrue(savedConfig().contains("block_mining_whitelist.blocks = [\"minecraft:stone\",\"minecraft:dirt\"]"));
    }
}
