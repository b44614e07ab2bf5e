/*
 * Hooks Inventorio's tool-replacement logic so that server config options and whitelists decide
 * when it runs. The mining-speed hook either returns a neutral 1.0, returns a speed ratio found by
 * searching the owner's tool belt, or lets Inventorio's own code run. The pre-attack hook cancels
 * Inventorio's step under the same config and whitelist checks. Reflective handles to the
 * inventory addon, its toolBelt field and its setDisplayTool method are looked up on first use and
 * cached in static fields shared by every instance. Any error in the tool-belt search sets a flag
 * that turns that search off for the rest of the run.
 */
package com.lanlavia.inventoriosophisticatedfix.mixin;

import com.lanlavia.inventoriosophisticatedfix.BlockWhitelistUtil;
import com.lanlavia.inventoriosophisticatedfix.ModConfig;
import com.lanlavia.inventoriosophisticatedfix.WhitelistUtil;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applied to the target class by name with remapping off, so the handlers and helpers below run as
 * members of that class and this refers to the Inventorio object.
 */
@Mixin(targets = "de.rubixdev.inventorio.player.inventory.PlayerInventoryExtraStuff", remap = false)
public class PlayerInventoryExtraStuffMixin {

    @Unique
    private static final Logger FIX_LOG = LoggerFactory.getLogger("InventorioFix");

    // Cached reflection fields (initialized on first use)
    @Unique private static java.lang.reflect.Method getAddonMethod;
    /**
     * Set only by getOwner, on its first call.
     */
    @Unique private static java.lang.reflect.Method getPlayerMethod;
    /**
     * Both this and toolBeltField are filled inside getAddon, which searchToolBeltForBetterTool
     * calls before it uses them.
     */
    @Unique private static java.lang.reflect.Method setDisplayToolMethod;
    @Unique private static java.lang.reflect.Field toolBeltField;
    /**
     * Once any exception in the tool-belt search sets this, it stays true, and later searches
     * return 0 at once.
     */
    @Unique private static boolean toolBeltReflectionFailed = false;

    // Runs at HEAD, before Inventorio's own mining speed logic
    @Inject(method = "getMiningSpeedMultiplier", at = @At("HEAD"), cancellable = true)
    private void inventorioFix$onGetMiningSpeed(net.minecraft.world.level.block.state.BlockState blockState,
            CallbackInfoReturnable<Float> cir) {
        // Each early exit sets 1.0 at HEAD, which cancels Inventorio's calculation and leaves the
        // multiplier neutral. Falling off the end lets the target method run as usual.
        try {
            // Tool replacement is disabled entirely
            if (!ModConfig.SERVER.toolReplacementEnabled.get()) {
                cir.setReturnValue(1.0f);
                return;
            }

            // Block whitelist doesn't care about held items
            if (BlockWhitelistUtil.isBlockWhitelisted(blockState)) {
                cir.setReturnValue(1.0f);
                return;
            }

            // Check if raw main hand item is whitelisted (bypass replacement)
            ItemStack mainHand = getRawMainHandItem();
            if (!mainHand.m_41619_() && WhitelistUtil.isWhitelisted(mainHand)) {
                cir.setReturnValue(1.0f);
                return;
            }

            // If not replacing when empty-handed and player is empty-handed, suppress
            if (!ModConfig.SERVER.replaceWhenEmptyHanded.get() && mainHand.m_41619_()) {
                cir.setReturnValue(1.0f);
                return;
            }

            // If replaceWhenHoldingTool is ON and player is holding a tool,
            // search the tool belt for a better tool
            if (ModConfig.SERVER.replaceWhenHoldingTool.get() && !mainHand.m_41619_()) {
                // A positive result is the belt tool's speed divided by the hand's speed. For
                // example, a hand speed of 2.0 and a belt tool at 8.0 give 4.0. A result of 0
                // means no belt tool beat the hand, so Inventorio's logic still runs.
                float bestSpeed = searchToolBeltForBetterTool(blockState, mainHand);
                if (bestSpeed > 0) {
                    cir.setReturnValue(bestSpeed);
                    return;
                }
            }

            // Normal replacement allowed -> let Inventorio's logic run
        } catch (Exception e) {
            // Any failure, including config or reflection errors, is logged and the original
            // method goes on unchanged.
            FIX_LOG.error("[ToolReplacement] getMiningSpeedMultiplier hook failed", e);
        }
    }

    @Inject(method = "prePlayerAttack", at = @At("HEAD"), cancellable = true)
    private void inventorioFix$onPrePlayerAttack(CallbackInfo ci) {
        // Cancelling skips Inventorio's pre-attack step entirely. These checks match the mining
        // hook, except that there is no block whitelist and no tool-belt search.
        try {
            // Tool replacement is disabled entirely
            if (!ModConfig.SERVER.toolReplacementEnabled.get()) {
                ci.cancel();
                return;
            }

            // Raw weapon whitelist check
            ItemStack mainHand = getRawMainHandItem();
            if (!mainHand.m_41619_() && WhitelistUtil.isWhitelisted(mainHand)) {
                ci.cancel();
                return;
            }

            // If not replacing when empty-handed and player is empty-handed, suppress
            if (!ModConfig.SERVER.replaceWhenEmptyHanded.get() && mainHand.m_41619_()) {
                ci.cancel();
                return;
            }
        } catch (Exception e) {
            FIX_LOG.error("[ToolReplacement] prePlayerAttack hook failed", e);
        }
    }

    // Force attack conditions when "replace when holding tool" is ON
    @Inject(method = "playerAttackConditions", at = @At("HEAD"), cancellable = true, require = 0)
    private void inventorioFix$onPlayerAttackConditions(CallbackInfoReturnable<Boolean> cir) {
        // require = 0 lets loading go on if this target method does not exist. When both options
        // are on, the conditions report true; otherwise the original check runs.
        if (ModConfig.SERVER.toolReplacementEnabled.get() && ModConfig.SERVER.replaceWhenHoldingTool.get()) {
            cir.setReturnValue(true);
        }
    }

    @Unique
    private float searchToolBeltForBetterTool(
            net.minecraft.world.level.block.state.BlockState blockState, ItemStack currentHand) {
        // After an earlier failure the search is skipped, and the caller treats 0 as "no better
        // tool".
        if (toolBeltReflectionFailed) return 0f;
        try {
            net.minecraft.world.entity.player.Player player = getOwner();
            if (player == null) return 0f;

            // Access the owner's tool belt via reflection on the addon
            Object addon = getAddon(player);
            if (addon == null) return 0f;

            @SuppressWarnings("unchecked")
            List<ItemStack> toolBelt = (List<ItemStack>) toolBeltField.get(addon);

            // The hand speed is floored at 1.0, so the divisor below stays positive. For example,
            // a hand speed of 0.5 becomes 1.0.
            float handSpeed = Math.max(1.0f, currentHand.m_41691_(blockState));
            ItemStack bestTool = ItemStack.f_41583_;
            // A belt tool has to be strictly faster than the hand to win. On a tie the hand is
            // kept and bestTool stays empty.
            float bestSpeed = handSpeed;

            for (ItemStack tool : toolBelt) {
                if (tool.m_41619_()) continue;
                float speed = tool.m_41691_(blockState);
                if (speed > bestSpeed) {
                    bestSpeed = speed;
                    bestTool = tool;
                }
            }

            // An empty bestTool means no belt tool beat the hand, so 0 tells the caller to fall
            // through.
            if (bestTool.m_41619_()) return 0f;

            // The chosen belt tool is handed to the addon's setDisplayTool before the ratio is
            // returned.
            setDisplayToolMethod.invoke(addon, bestTool);
            // The player's break speed already counts the held tool, so return the ratio to it
            return bestSpeed / handSpeed;
        } catch (Exception e) {
            FIX_LOG.error("[ReplaceWhenHoldingTool] Tool belt search failed", e);
            // The flag is set on every kind of exception here, so later searches stay off for the
            // rest of the run.
            toolBeltReflectionFailed = true;
            return 0f;
        }
    }

    @Unique
    private static Object getAddon(net.minecraft.world.entity.player.Player player) throws Exception {
        // Only the first call looks up the class, method and field handles; later calls reuse the
        // cached statics.
        if (getAddonMethod == null) {
            // Try the current Inventorio package first, fall back to the legacy package
            Class<?> addonClass;
            try {
                addonClass = Class.forName("de.rubixdev.inventorio.player.PlayerInventoryAddon");
            } catch (ClassNotFoundException e) {
                addonClass = Class.forName("me.lizardofoz.inventorio.player.PlayerInventoryAddon");
            }
            getAddonMethod = addonClass.getMethod("getInventoryAddon", net.minecraft.world.entity.player.Player.class);
            setDisplayToolMethod = findMethodInHierarchy(addonClass, "setDisplayTool", ItemStack.class);

            // Find the toolBelt field in the addon's superclass hierarchy
            Class<?> extClass = addonClass.getSuperclass();
            while (extClass != null) {
                try {
                    toolBeltField = extClass.getField("toolBelt");
                    break;
                } catch (NoSuchFieldException e) {
                    extClass = extClass.getSuperclass();
                }
            }
            // If no class in the hierarchy exposes toolBelt, the field is read from
            // PlayerInventoryExtension, first in the current package and then in the legacy one.
            if (toolBeltField == null) {
                try {
                    Class<?> invExtClass = Class.forName("de.rubixdev.inventorio.player.inventory.PlayerInventoryExtension");
                    toolBeltField = invExtClass.getField("toolBelt");
                } catch (ClassNotFoundException e) {
                    // Legacy package path
                    Class<?> invExtClass = Class.forName("me.lizardofoz.inventorio.player.inventory.PlayerInventoryExtension");
                    toolBeltField = invExtClass.getField("toolBelt");
                }
            }
        }
        // The receiver is null, so getInventoryAddon has to be static.
        return getAddonMethod.invoke(null, player);
    }

    @Unique
    private static java.lang.reflect.Method findMethodInHierarchy(Class<?> clazz, String name, Class<?>... params) throws Exception {
        // getMethod already finds inherited public methods, so the loop only moves up after a
        // lookup fails. If no match is found by the top of the hierarchy, it throws
        // NoSuchMethodException with the bare name.
        Class<?> c = clazz;
        while (c != null) {
            try {
                return c.getMethod(name, params);
            } catch (NoSuchMethodException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchMethodException(name);
    }

    // The player whose inventory this is (on an integrated server not always the local player)
    @Unique
    private net.minecraft.world.entity.player.Player getOwner() throws Exception {
        // getClass() gives the runtime class of the Inventorio object, and the method found is
        // cached after the first lookup.
        if (getPlayerMethod == null) getPlayerMethod = findMethodInHierarchy(getClass(), "getPlayer");
        return (net.minecraft.world.entity.player.Player) getPlayerMethod.invoke(this);
    }

    @Unique
    private ItemStack getRawMainHandItem() throws Exception {
        net.minecraft.world.entity.player.Player player = getOwner();
        // With no owner this returns the empty stack, so callers treat a missing player the same
        // as an empty hand.
        if (player == null) return ItemStack.f_41583_;

        net.minecraft.world.entity.player.Inventory inv = player.m_150109_();
        return inv.m_8020_(inv.f_35977_);
    }
}
