// Stand-in for Inventorio's PlayerInventoryExtension: the player's tool belt, deep pockets (a container) and display tool.
package de.rubixdev.inventorio.player.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class PlayerInventoryExtension implements Container {
    protected final Player player;
    public final List<ItemStack> toolBelt = new ArrayList<>(Collections.nCopies(5, ItemStack.f_41583_));
    public final List<ItemStack> deepPockets = new ArrayList<>(Collections.nCopies(27, ItemStack.f_41583_));
    public int unlockedDeepPockets = 0;
    private ItemStack displayTool = ItemStack.f_41583_;

    protected PlayerInventoryExtension(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }

    public ItemStack getDisplayTool() {
        return displayTool;
    }

    public void setDisplayTool(ItemStack displayTool) {
        this.displayTool = displayTool;
    }

    @Override
    public int m_6643_() {
        return deepPockets.size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return deepPockets.get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        deepPockets.set(slot, stack);
    }
}
