// Stand-in for Minecraft 1.20.1's Player: an inventory and the open container menu.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class Player {
    private final Inventory inventory;
    public AbstractContainerMenu f_36096_;

    protected Player(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public boolean m_5833_() {
        return false;
    }
}
