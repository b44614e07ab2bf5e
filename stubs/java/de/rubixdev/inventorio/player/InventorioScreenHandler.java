// Stand-in for Inventorio's InventorioScreenHandler: slots over the main inventory (0-35), then the 27 deep pockets.
package de.rubixdev.inventorio.player;

import kotlin.ranges.IntRange;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class InventorioScreenHandler extends AbstractContainerMenu {
    private static final int DEEP_POCKETS_START = 36;
    private final PlayerInventoryAddon addon;

    public InventorioScreenHandler(Player player) {
        this.addon = PlayerInventoryAddon.getInventoryAddon(player);
        for (int i = 0; i < DEEP_POCKETS_START; i++) m_38897_(new Slot(player.m_150109_(), i, 0, 0));
        for (int i = 0; i < addon.m_6643_(); i++) m_38897_(new Slot(addon, i, 0, 0));
    }

    /** The menu indices of the unlocked deep-pocket slots. */
    public IntRange getAvailableDeepPocketsRange() {
        return new IntRange(DEEP_POCKETS_START, DEEP_POCKETS_START + addon.unlockedDeepPockets - 1);
    }
}
