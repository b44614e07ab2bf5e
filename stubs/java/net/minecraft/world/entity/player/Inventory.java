// Stand-in for Minecraft 1.20.1's player Inventory: 36 main slots (0-8 the hotbar), 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    private final ItemStack[] slots = new ItemStack[41];
    public int f_35977_;

    public Inventory() {
        Arrays.fill(slots, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return slots.length;
    }

    /**
     * An index outside 0-40 throws here, whereas the game's Inventory gives the empty stack.
     */
    @Override
    public ItemStack m_8020_(int slot) {
        return slots[slot];
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        slots[slot] = stack;
    }
}
