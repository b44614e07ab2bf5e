// Stand-in for Inventorio's PlayerInventoryAddon: one per player inventory (a client and server player sharing an
// inventory share it).
package de.rubixdev.inventorio.player;

import java.util.Map;
import java.util.WeakHashMap;

import de.rubixdev.inventorio.player.inventory.PlayerInventoryExtraStuff;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class PlayerInventoryAddon extends PlayerInventoryExtraStuff {
    private static final Map<Inventory, PlayerInventoryAddon> ADDONS = new WeakHashMap<>();

    private PlayerInventoryAddon(Player player) {
        super(player);
    }

    public static PlayerInventoryAddon getInventoryAddon(Player player) {
        return ADDONS.computeIfAbsent(player.m_150109_(), inventory -> new PlayerInventoryAddon(player));
    }
}
