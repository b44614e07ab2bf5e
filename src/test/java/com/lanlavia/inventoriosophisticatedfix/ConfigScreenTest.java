/*
 * Drives the tool whitelist screen, which shows tag entries as text and item entries as icons. The
 * test removes a tag, picks an item from the player's inventory and searches all items, then
 * checks that Done writes the list to ModConfig and to the saved file. icons collects the item ids
 * drawn as icons, in draw order, and clickIcon presses one pixel inside a named icon.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

/** J10: the tool whitelist screen, opened by its key. */
class ConfigScreenTest {
    private static List<String> icons() {
        return texts(0, 0).stream().filter(d -> d.kind().equals("item")).map(GuiGraphics.Drawn::text).toList();
    }

    private static void clickIcon(String id) {
        // orElseThrow makes the test fail here when the id is not on screen, instead of letting it
        // press at a wrong place.
        GuiGraphics.Drawn icon = texts(0, 0).stream().filter(d -> d.kind().equals("item") && d.text().equals(id)).findFirst().orElseThrow();
        mc.f_91080_.m_6375_(icon.x() + 1, icon.y() + 1, 0);
    }

    @Test
    void listsRemovesPicksSearchesAndSaves() throws Exception {
        start(false);
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of("#minecraft:swords", "minecraft:compass"));
        inventory().m_6836_(0, new ItemStack(pearl));
        inventory().m_6836_(5, new ItemStack(sword));
        KeyBindings.openToolWhitelistScreenKey.key = 'T';
        press('T');
        find("#minecraft:swords");
        find("item.minecraft.compass §7(minecraft:compass)");
        // Only the compass appears as an icon, because the tag entry is drawn as text alone.
        assertEquals(List.of("minecraft:compass"), icons());

        // The first Remove in draw order belongs to the tag row, which is first in the list.
        GuiGraphics.Drawn remove = texts(0, 0).stream().filter(d -> d.text().equals("Remove")).toList().get(0);
        mc.f_91080_.m_6375_(remove.x() + 1, remove.y() + 1, 0);
        assertTrue(texts(0, 0).stream().noneMatch(d -> d.text().equals("#minecraft:swords")));

        click("Pick from Inventory");
        // Icons follow inventory slot order: the pearl in slot 0 comes before the sword in slot 5.
        assertEquals(List.of("minecraft:ender_pearl", "minecraft:diamond_sword"), icons());
        clickIcon("minecraft:diamond_sword");
        mc.f_91080_.m_7933_(256, 0, 0);
        find("item.minecraft.diamond_sword §7(minecraft:diamond_sword)");

        click("Global Search");
        find("Search items by name or id");
        for (char c : "minecraft:".toCharArray()) mc.f_91080_.m_5534_(c, 0);
        // The prefix minecraft: matches every test item; the two items in the inventory lead and
        // the rest follow.
        assertEquals(List.of("minecraft:ender_pearl", "minecraft:diamond_sword", "minecraft:stone",
            "minecraft:diamond_pickaxe", "minecraft:compass"), icons(), "inventory items first");
        find("All Items");
        // Ten 259 presses match the ten characters of minecraft:, so the query is empty before
        // pickx is typed. No id contains pickx, and one more 259 leaves pick, which matches the
        // pickaxe.
        for (int i = 0; i < 10; i++) mc.f_91080_.m_7933_(259, 0, 0);
        for (char c : "pickx".toCharArray()) mc.f_91080_.m_5534_(c, 0);
        assertTrue(icons().isEmpty());
        mc.f_91080_.m_7933_(259, 0, 0);
        assertEquals(List.of("minecraft:diamond_pickaxe"), icons());
        clickIcon("minecraft:diamond_pickaxe");
        // The pickaxe is clicked twice; the final assertion shows that the second pick adds no
        // duplicate.
        clickIcon("minecraft:diamond_pickaxe");
        mc.f_91080_.m_7933_(256, 0, 0);

        click("gui.done");
        // The screen was opened by its key, so Done leaves no screen open at all.
        assertNull(mc.f_91080_);
        assertEquals(List.of("minecraft:compass", "minecraft:diamond_sword", "minecraft:diamond_pickaxe"),
            ModConfig.SERVER.toolReplacementWhitelist.get(), "an item already listed is not added twice");
        assertTrue(savedConfig().contains("[\"minecraft:compass\",\"minecraft:diamond_sword\",\"minecraft:diamond_pickaxe\"]"));
    }
}
