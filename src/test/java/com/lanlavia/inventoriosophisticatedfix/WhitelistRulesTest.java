/*
 * Checks how the tool-replacement item whitelist and the block-mining whitelist match their
 * entries. Before each check it replaces the server config list, then asks the matching utility
 * about one item stack or about the stone block's state.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** J6: entries match by exact id, #namespace:tag or modid:*, ignoring case and spaces. */
class WhitelistRulesTest {
    @BeforeAll
    static void load() throws Exception {
        // Loads through Forge once for the whole class, since false selects loadForge.
        start(false);
    }

    private static boolean item(Item item, String... entries) {
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of(entries));
        return WhitelistUtil.isWhitelisted(new ItemStack(item));
    }

    private static boolean block(String... entries) {
        ModConfig.SERVER.blockMiningWhitelist.set(List.of(entries));
        return BlockWhitelistUtil.isBlockWhitelisted(stone.m_49966_());
    }

    @Test
    void itemRules() {
        Item modItem = ITEMS.register("othermod:wand", new Item());
        assertTrue(item(compass, "minecraft:compass"));
        assertTrue(item(compass, "  MineCraft:Compass "));
        // A partial id, an empty entry and a longer id all fail, so an entry must equal the whole
        // id.
        assertFalse(item(compass, "minecraft:comp", "", "minecraft:compass_x"));
        assertTrue(item(sword, "#minecraft:swords"));
        // Neither entry matches, because only sword was bound to the swords tag.
        assertFalse(item(compass, "#minecraft:swords", "#swords"));
        assertTrue(item(modItem, "othermod:*"));
        assertFalse(item(compass, "othermod:*"));
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of("othermod:*"));
        assertFalse(WhitelistUtil.isWhitelisted(ItemStack.f_41583_), "an empty stack never matches");
    }

    @Test
    void blockRules() {
        assertTrue(block("minecraft:stone"));
        assertTrue(block(" Minecraft:STONE"));
        assertFalse(block("minecraft:dirt"));
        assertTrue(block("#minecraft:mineable/pickaxe"));
        // A tag entry that is only a prefix of stone's mineable/pickaxe tag, such as #mineable,
        // does not match.
        assertFalse(block("#minecraft:mineable/axe", "#mineable"));
        // minecraft:* matches because stone is registered in the minecraft namespace.
        assertTrue(block("minecraft:*"));
        assertFalse(block("othermod:*"));
    }
}
