// Stand-in for Inventorio's PlayerInventoryExtraStuff: its automatic tool swap on mining and on attack.
package de.rubixdev.inventorio.player.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public abstract class PlayerInventoryExtraStuff extends PlayerInventoryExtension {
    private static final TagKey<Item> WEAPONS = TagKey.m_203882_(BuiltInRegistries.f_257033_.m_123023_(), new ResourceLocation("swords"));

    protected PlayerInventoryExtraStuff(Player player) {
        super(player);
    }

    /** The fastest tool-belt tool for the block becomes the display tool and its speed is returned, else 1.0. */
    public float getMiningSpeedMultiplier(BlockState blockState) {
        ItemStack best = ItemStack.f_41583_;
        for (ItemStack tool : toolBelt) {
            if (!tool.m_41619_() && tool.m_41691_(blockState) > Math.max(1.0F, best.m_41691_(blockState))) best = tool;
        }
        if (best.m_41619_()) return 1.0F;
        setDisplayTool(best);
        return best.m_41691_(blockState);
    }

    /** A weapon from the tool belt (an item tagged minecraft:swords) becomes the display tool when the conditions hold. */
    public void prePlayerAttack() {
        if (!playerAttackConditions()) return;
        for (ItemStack tool : toolBelt) {
            if (!tool.m_41619_() && tool.m_41720_().m_204114_().m_203656_(WEAPONS)) {
                setDisplayTool(tool);
                return;
            }
        }
    }

    /** Inventorio swaps a weapon in only when the hand holds none. */
    public boolean playerAttackConditions() {
        Inventory inventory = player.m_150109_();
        ItemStack hand = inventory.m_8020_(inventory.f_35977_);
        return hand.m_41619_() || !hand.m_41720_().m_204114_().m_203656_(WEAPONS);
    }
}
