/*
 * Fills the host player's main inventory and deep pockets, then triggers a sort either by clicking
 * the sort button on Inventorio's screen or by sending the request directly. One server tick lets
 * the server handle the request, and the slots are read back as count and item strings. clear
 * empties slots 0 to 35 before each test. main lists the non-empty stacks of slots 9 to 35 in slot
 * order, the range SortingHandler sorts.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.rubixdev.inventorio.client.ui.InventorioScreen;
import de.rubixdev.inventorio.player.InventorioScreenHandler;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** J14: the sort button in Inventorio's screen, the channel, and the server's sort. */
class SortTest {
    private static final int LEFT = (427 - 198) / 2, TOP = (240 - 166) / 2;

    @BeforeAll
    static void load() throws Exception {
        start(false);
    }

    @BeforeEach
    void clear() {
        for (int i = 0; i < 36; i++) inventory().m_6836_(i, ItemStack.f_41583_);
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    private static List<String> main() {
        List<String> out = new ArrayList<>();
        for (int i = 9; i < 36; i++) if (!inventory().m_8020_(i).m_41619_()) out.add(inventory().m_8020_(i).toString());
        return out;
    }

    @Test
    void sortButtonSortsMainInventoryAndUnlockedDeepPockets() {
        inventory().m_6836_(0, stack(pearl, 3));
        inventory().m_6836_(12, stack(pearl, 10));
        inventory().m_6836_(20, stack(compass, 1));
        inventory().m_6836_(30, stack(pearl, 10));
        // Only the first three pockets are unlocked, so the sort must leave index 3 alone.
        addon().unlockedDeepPockets = 3;
        addon().m_6836_(0, stack(sword, 1));
        addon().m_6836_(2, stack(compass, 5));
        addon().m_6836_(3, stack(pearl, 1));
        mc.m_91152_(new InventorioScreen((InventorioScreenHandler) mc.f_91074_.f_36096_, inventory()));

        // Queried at LEFT + 155, TOP + 69, the sort button shows its hover texture and its
        // tooltip.
        List<String> shown = texts(LEFT + 155, TOP + 69).stream().map(d -> d.text()).toList();
        assertTrue(shown.contains("inventorio_sophisticated_fix:textures/gui/sort_button_hover.png 10x10"));
        assertTrue(shown.contains("Sort Inventory"));
        // A press at that same point sends the request, and the server applies it on the next
        // tick.
        mc.f_91080_.m_6375_(LEFT + 155, TOP + 69, 0);
        assertEquals(1, mc.m_91106_().played.size(), "click sound");
        server.tick();

        // Only the pearls in main slots 12 and 30 are merged: 10 + 10 = 20 fills a stack of 16 and
        // leaves 4, and the compass sorts first by id.
        assertEquals(List.of("1 item.minecraft.compass", "16 item.minecraft.ender_pearl", "4 item.minecraft.ender_pearl"), main());
        assertEquals("3 item.minecraft.ender_pearl", inventory().m_8020_(0).toString(), "the hotbar stays");
        // Pockets 0 to 2 sort by id, compass before diamond_sword, then the empty slot, while
        // pocket 3 keeps its pearl.
        assertEquals(List.of("5 item.minecraft.compass", "1 item.minecraft.diamond_sword", "empty", "1 item.minecraft.ender_pearl"),
            addon().deepPockets.subList(0, 4).stream().map(ItemStack::toString).toList(), "the locked fourth pocket stays");

        ModConfig.SERVER.showSortButton.set(false);
        assertFalse(texts(0, 0).stream().anyMatch(d -> d.text().contains("sort_button")));
    }

    @Test
    void sortRules() {
        ItemStack named = stack(pearl, 5);
        // The tag on this stack makes it differ from the plain pearls, so it is not merged with
        // them.
        named.m_41784_().m_128359_("name", "x");
        inventory().m_6836_(9, stack(sword, 1));
        inventory().m_6836_(10, stack(pearl, 15));
        inventory().m_6836_(14, named);
        inventory().m_6836_(20, stack(pearl, 2));
        inventory().m_6836_(21, stack(sword, 1));
        inventory().m_6836_(25, stack(compass, 64));
        // The 64-compass stack has no room, so the 6 stays apart and sorts after the 64 by count.
        inventory().m_6836_(26, stack(compass, 70 - 64));
        SortNetworkHandler.sendSortRequest();
        server.tick();
        // The pearls 15 + 2 become 16 and 1; stacks with the same id sort largest first, so the
        // tagged 5 falls between them.
        assertEquals(List.of("64 item.minecraft.compass", "6 item.minecraft.compass", "1 item.minecraft.diamond_sword",
            "1 item.minecraft.diamond_sword", "16 item.minecraft.ender_pearl", "5 item.minecraft.ender_pearl{name=x}",
            "1 item.minecraft.ender_pearl"), main());
        // Seven stacks fill slots 9 to 15, so slot 16 is the first empty one.
        assertTrue(inventory().m_8020_(16).m_41619_(), "empty slots last");
    }
}
