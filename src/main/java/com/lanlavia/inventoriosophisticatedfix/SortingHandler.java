package com.lanlavia.inventoriosophisticatedfix;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side sorting of the main inventory and the Inventorio Deep Pockets.
 * Stacks of the same item and tags are merged, then ordered by item id, bigger stacks first; empty slots go last.
 */
public class SortingHandler {

    // Main inventory slots (the hotbar 0-8, armour and offhand stay as they are)
    private static final int MAIN_START = 9;
    private static final int MAIN_END = 36;

    public static void sortMainInventory(ServerPlayer player) {
        Inventory inv = player.m_150109_();
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = MAIN_START; i < MAIN_END; i++) {
            stacks.add(inv.m_8020_(i));
        }
        List<ItemStack> sorted = sort(stacks);
        for (int i = MAIN_START; i < MAIN_END; i++) {
            inv.m_6836_(i, sorted.get(i - MAIN_START));
        }
    }

    public static void sortDeepPockets(List<Slot> slots, int count) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            stacks.add(slots.get(i).m_7993_());
        }
        List<ItemStack> sorted = sort(stacks);
        for (int i = 0; i < count; i++) {
            slots.get(i).m_5852_(sorted.get(i));
        }
    }

    /**
     * Merge, order, and pad with empty stacks back to the same size.
     */
    private static List<ItemStack> sort(List<ItemStack> stacks) {
        List<ItemStack> merged = new ArrayList<>();
        for (ItemStack original : stacks) {
            if (original.m_41619_()) continue;
            ItemStack stack = original.m_41777_();
            for (ItemStack target : merged) {
                int room = target.m_41741_() - target.m_41613_();
                if (room > 0 && ItemStack.m_150942_(target, stack)) {
                    int moved = Math.min(room, stack.m_41613_());
                    target.m_41764_(target.m_41613_() + moved);
                    stack.m_41764_(stack.m_41613_() - moved);
                    if (stack.m_41619_()) break;
                }
            }
            if (!stack.m_41619_()) merged.add(stack);
        }

        merged.sort(Comparator
            .comparing((ItemStack s) -> BuiltInRegistries.f_257033_.m_7981_(s.m_41720_()).toString())
            .thenComparing(ItemStack::m_41613_, Comparator.reverseOrder()));

        while (merged.size() < stacks.size()) {
            merged.add(ItemStack.f_41583_);
        }
        return merged;
    }
}
