// Stand-in for Minecraft 1.20.1's LocalPlayer: the client's player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(Inventory inventory) {
        super(inventory);
    }
}
