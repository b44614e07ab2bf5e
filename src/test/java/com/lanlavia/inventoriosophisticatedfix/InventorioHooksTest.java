/*
 * Tests the mixin's conditions on Inventorio's own tool swap through getMiningSpeedMultiplier and
 * prePlayerAttack on the host player's PlayerInventoryAddon. reset turns tool replacement and
 * empty-handed replacing on, turns holding-tool replacing off and empties both whitelists. It also
 * puts a pickaxe and a sword in tool belt slots 0 and 1 and clears the display tool; each case
 * then changes one condition. A blocked swap shows as a multiplier of 1.0 and an empty display
 * tool, and an allowed swap shows as the belt tool's ratio with that tool displayed.
 */
package com.lanlavia.inventoriosophisticatedfix;

import static com.lanlavia.inventoriosophisticatedfix.TestHost.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.rubixdev.inventorio.player.PlayerInventoryAddon;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

/** J4 and J5: PlayerInventoryExtraStuffMixin on Inventorio's own tool swap. */
class InventorioHooksTest {
    /**
     * A second pickaxe, registered with 4.0, so that the belt pickaxe's 8.0 on stone divided by
     * this tool's 4.0 gives the 2.0 asserted for the holding-a-tool case.
     */
    private static Item stonePickaxe;

    @BeforeAll
    static void load() throws Exception {
        start(false);
        stonePickaxe = ITEMS.register("minecraft:stone_pickaxe",
            new Item(1, 4.0F, TagKey.m_203882_(BLOCKS.m_123023_(), new ResourceLocation("mineable/pickaxe"))));
    }

    @BeforeEach
    void reset() {
        ModConfig.SERVER.toolReplacementEnabled.set(true);
        ModConfig.SERVER.replaceWhenEmptyHanded.set(true);
        ModConfig.SERVER.replaceWhenHoldingTool.set(false);
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of());
        ModConfig.SERVER.blockMiningWhitelist.set(List.of());
        addon().toolBelt.set(0, new ItemStack(pickaxe));
        addon().toolBelt.set(1, new ItemStack(sword));
        addon().setDisplayTool(ItemStack.f_41583_);
        // hold(null) empties the hand, which is the case that replace-when-empty-handed governs.
        hold(null);
    }

    private float mine() {
        return addon().getMiningSpeedMultiplier(stone.m_49966_());
    }

    @Test
    void miningSpeedHook() {
        BlockState stoneState = stone.m_49966_();
        assertEquals(8.0F, mine(), "empty hand, replacing allowed: Inventorio's own swap");
        assertSame(pickaxe, addon().getDisplayTool().m_41720_());

        // reset is called by hand between cases because each test method holds several cases, and
        // JUnit runs BeforeEach only once per method.
        reset();
        ModConfig.SERVER.toolReplacementEnabled.set(false);
        assertEquals(1.0F, mine(), "master switch off");
        assertTrue(addon().getDisplayTool().m_41619_());

        reset();
        ModConfig.SERVER.blockMiningWhitelist.set(List.of("minecraft:stone"));
        assertEquals(1.0F, mine(), "block whitelisted");

        reset();
        hold(compass);
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of("minecraft:compass"));
        assertEquals(1.0F, mine(), "held item whitelisted");

        reset();
        ModConfig.SERVER.replaceWhenEmptyHanded.set(false);
        assertEquals(1.0F, mine(), "empty hand, replace-when-empty-handed off");
        assertTrue(addon().getDisplayTool().m_41619_());

        reset();
        hold(sword);
        ModConfig.SERVER.replaceWhenHoldingTool.set(true);
        assertEquals(8.0F, addon().getMiningSpeedMultiplier(stoneState), "holding a tool, a faster one on the belt");
        assertSame(pickaxe, addon().getDisplayTool().m_41720_());
        hold(stonePickaxe);
        assertEquals(2.0F, mine(), "the ratio to the held tool's speed, which the break speed already counts");

        reset();
        // A second player with its own inventory holds the compass in slot 0 while the host's hand
        // stays empty, so the whitelist has to be checked against this player's item.
        ServerPlayer lanPlayer = new ServerPlayer(new Inventory());
        lanPlayer.m_150109_().m_6836_(0, new ItemStack(compass));
        PlayerInventoryAddon lanAddon = PlayerInventoryAddon.getInventoryAddon(lanPlayer);
        lanAddon.toolBelt.set(0, new ItemStack(pickaxe));
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of("minecraft:compass"));
        assertEquals(1.0F, lanAddon.getMiningSpeedMultiplier(stoneState), "another player's own held item, not the host's");
        assertTrue(lanAddon.getDisplayTool().m_41619_());
    }

    @Test
    void attackHook() {
        addon().prePlayerAttack();
        // With an empty hand the attack takes the sword from belt slot 1, not the pickaxe in slot
        // 0.
        assertSame(sword, addon().getDisplayTool().m_41720_(), "empty hand, replacing allowed: the belt's weapon");

        reset();
        ModConfig.SERVER.toolReplacementEnabled.set(false);
        addon().prePlayerAttack();
        assertTrue(addon().getDisplayTool().m_41619_(), "master switch off");

        reset();
        hold(compass);
        ModConfig.SERVER.toolReplacementWhitelist.set(List.of("minecraft:compass"));
        addon().prePlayerAttack();
        assertTrue(addon().getDisplayTool().m_41619_(), "held item whitelisted");

        reset();
        ModConfig.SERVER.replaceWhenEmptyHanded.set(false);
        addon().prePlayerAttack();
        assertTrue(addon().getDisplayTool().m_41619_(), "empty hand, replace-when-empty-handed off");

        reset();
        hold(sword);
        // Without replaceWhenHoldingTool, playerAttackConditions keeps Inventorio's false for a
        // held weapon; with it, the result becomes true.
        assertFalse(addon().playerAttackConditions(), "Inventorio's own answer when holding a weapon");
        ModConfig.SERVER.replaceWhenHoldingTool.set(true);
        assertTrue(addon().playerAttackConditions());
    }
}
