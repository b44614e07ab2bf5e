/*
 * Defines the client's seven key mappings and acts on them once per client tick. Registration
 * hands every mapping to the register event, and the tick loop then polls each mapping in a fixed
 * order. Two mappings toggle the held item or the targeted block in the server config whitelists,
 * and one flips the tool replacement switch. Three open config screens, and one asks the server to
 * sort while the Inventorio screen is open. Every config change is saved at once and reported
 * through NotificationOverlay.
 */
package com.lanlavia.inventoriosophisticatedfix;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.lwjgl.glfw.GLFW;

/**
 * Keybinding registration for the mod.
 * Lets users use their own liking on key bindings.
 */
@OnlyIn(Dist.CLIENT)
public class KeyBindings {

    /**
     * Defaults to the GLFW left bracket key. The first string is the translation key for its name,
     * and the last is the shared category.
     */
    public static KeyMapping addToolToWhitelistKey = new KeyMapping(
        "key.inventorio_sophisticated_fix.add_tool_to_whitelist",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_LEFT_BRACKET,
        "key.category.inventorio_sophisticated_fix"
    );

    public static KeyMapping addBlockToWhitelistKey = new KeyMapping(
        "key.inventorio_sophisticated_fix.add_block_to_whitelist",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_RIGHT_BRACKET,
        "key.category.inventorio_sophisticated_fix"
    );

    /**
     * This mapping and the next three take their default key from InputConstants.f_84822_ rather
     * than from a GLFW constant.
     */
    public static KeyMapping openToolWhitelistScreenKey = new KeyMapping(
        "key.inventorio_sophisticated_fix.open_tool_whitelist_screen",
        InputConstants.f_84822_.m_84873_(),
        "key.category.inventorio_sophisticated_fix"
    );

    public static KeyMapping openBlockWhitelistScreenKey = new KeyMapping(
        "key.inventorio_sophisticated_fix.open_block_whitelist_screen",
        InputConstants.f_84822_.m_84873_(),
        "key.category.inventorio_sophisticated_fix"
    );

    public static KeyMapping toggleMasterSwitchKey = new KeyMapping(
        "key.inventorio_sophisticated_fix.toggle_master_switch",
        InputConstants.f_84822_.m_84873_(),
        "key.category.inventorio_sophisticated_fix"
    );

    public static KeyMapping openConfigScreenKey = new KeyMapping(
        "key.inventorio_sophisticated_fix.open_config_screen",
        InputConstants.f_84822_.m_84873_(),
        "key.category.inventorio_sophisticated_fix"
    );

    public static KeyMapping sortInventoryKey = new KeyMapping(
        "key.inventorio_sophisticated_fix.sort_inventory",
        InputConstants.Type.KEYSYM,
        GLFW.GLFW_KEY_R,
        "key.category.inventorio_sophisticated_fix"
    );

    private static final String CATEGORY = "key.category.inventorio_sophisticated_fix";

    /**
     * Each mapping polled in onClientTick must be handed over here to be registered with the
     * client.
     */
    public static void register(RegisterKeyMappingsEvent event) {
        event.register(addToolToWhitelistKey);
        event.register(addBlockToWhitelistKey);
        event.register(openToolWhitelistScreenKey);
        event.register(openBlockWhitelistScreenKey);
        event.register(toggleMasterSwitchKey);
        event.register(openConfigScreenKey);
        event.register(sortInventoryKey);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Acts only in the END phase, so the handlers run once per tick instead of once per phase.
        if (event.phase != TickEvent.Phase.END) return;
        onClientTick();
    }

    /**
     * Holds the polling logic apart from the Forge event so it can also be called directly. Each
     * loop repeats its action for as long as the mapping's m_90859_ returns true.
     */
    public static void onClientTick() {
        Minecraft mc = Minecraft.m_91087_();
        // Nothing is handled while mc.f_91074_ is null, because the tool toggle reads its
        // inventory.
        if (mc.f_91074_ == null) return;

        while (addToolToWhitelistKey.m_90859_()) {
            handleToggleToolWhitelist(mc);
        }

        while (addBlockToWhitelistKey.m_90859_()) {
            handleToggleBlockWhitelist(mc);
        }

        while (openToolWhitelistScreenKey.m_90859_()) {
            // A screen opened from a key gets a null parent, whereas MainMenuScreen passes itself.
            mc.m_91152_(new ConfigScreen(null));
        }

        while (openBlockWhitelistScreenKey.m_90859_()) {
            mc.m_91152_(new BlockConfigScreen(null));
        }

        while (toggleMasterSwitchKey.m_90859_()) {
            handleToggleMasterSwitch();
        }

        while (openConfigScreenKey.m_90859_()) {
            mc.m_91152_(new MainMenuScreen(null));
        }

        while (sortInventoryKey.m_90859_()) {
            handleSortInventory(mc);
        }
    }

    private static void handleToggleToolWhitelist(Minecraft mc) {
        Inventory inv = mc.f_91074_.m_150109_();
        // Reads the same inventory slot that ForgeTickHandler checks against the whitelist.
        ItemStack stack = inv.m_8020_(inv.f_35977_);

        if (stack.m_41619_()) {
            NotificationOverlay.show(Component.m_237115_("inventorio_sophisticated_fix.notification.no_item").getString(), 0xFFFFFF);
            return;
        }

        // The namespace:path text of the item's registry key is the form this code stores in the
        // whitelist and searches for below.
        String itemId = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_()).toString();
        String name = NameUtil.getDisplayName(itemId);
        List<? extends String> current = ModConfig.SERVER.toolReplacementWhitelist.get();

        // Toggles membership: a present id is removed and an absent one is appended. Since remove
        // drops only the first match, an id listed twice stays in the list after one press.
        if (current.contains(itemId)) {
            // Copies into an ArrayList because a String cannot be added to the List<? extends
            // String> that the config returns. The copy is then set and saved at once.
            List<String> newList = new ArrayList<>(current);
            newList.remove(itemId);
            ModConfig.SERVER.toolReplacementWhitelist.set(newList);
            ModConfig.SERVER_SPEC.save();
            // The translated text is the format string, so its placeholder receives the display
            // name. 0xFF5555 marks a removal and 0x55FF55 an addition.
            NotificationOverlay.show(String.format(Component.m_237115_("inventorio_sophisticated_fix.notification.tool_removed").getString(), name), 0xFF5555);
        } else {
            List<String> newList = new ArrayList<>(current);
            newList.add(itemId);
            ModConfig.SERVER.toolReplacementWhitelist.set(newList);
            ModConfig.SERVER_SPEC.save();
            NotificationOverlay.show(String.format(Component.m_237115_("inventorio_sophisticated_fix.notification.tool_added").getString(), name), 0x55FF55);
        }
    }

    private static void handleToggleBlockWhitelist(Minecraft mc) {
        // Anything other than a BLOCK hit, including a null f_91077_, shows the no_block notice
        // and changes nothing.
        if (mc.f_91077_ == null || mc.f_91077_.m_6662_() != HitResult.Type.BLOCK) {
            NotificationOverlay.show(Component.m_237115_("inventorio_sophisticated_fix.notification.no_block").getString(), 0xFFFFFF);
            return;
        }

        // The cast holds because the check above lets only BLOCK results through.
        BlockHitResult blockHit = (BlockHitResult) mc.f_91077_;
        BlockState blockState = mc.f_91073_.m_8055_(blockHit.m_82425_());
        // Uses the block's registry id, so this list is separate from the tool whitelist and is
        // keyed by block ids.
        String blockId = BuiltInRegistries.f_256975_.m_7981_(blockState.m_60734_()).toString();
        String name = NameUtil.getBlockDisplayName(blockId);

        List<? extends String> current = ModConfig.SERVER.blockMiningWhitelist.get();

        if (current.contains(blockId)) {
            List<String> newList = new ArrayList<>(current);
            newList.remove(blockId);
            ModConfig.SERVER.blockMiningWhitelist.set(newList);
            ModConfig.SERVER_SPEC.save();
            NotificationOverlay.show(String.format(Component.m_237115_("inventorio_sophisticated_fix.notification.block_removed").getString(), name), 0xFF5555);
        } else {
            List<String> newList = new ArrayList<>(current);
            newList.add(blockId);
            ModConfig.SERVER.blockMiningWhitelist.set(newList);
            ModConfig.SERVER_SPEC.save();
            NotificationOverlay.show(String.format(Component.m_237115_("inventorio_sophisticated_fix.notification.block_added").getString(), name), 0x55FF55);
        }
    }

    private static void handleSortInventory(Minecraft mc) {
        try {
            // Only the de.rubixdev screen class is tried. If it cannot be loaded, the exception is
            // swallowed and the key does nothing. ForgeTickHandler, by contrast, also tries the
            // me.lizardofoz package.
            Class<?> screenClass = Class.forName("de.rubixdev.inventorio.client.ui.InventorioScreen");
            // Sends the request and plays the sound only while mc.f_91080_ is an instance of that
            // class; any other press is ignored.
            if (mc.f_91080_ != null && screenClass.isInstance(mc.f_91080_)) {
                SortNetworkHandler.sendSortRequest();
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
            }
        } catch (Exception ignored) {
        }
    }

    private static void handleToggleMasterSwitch() {
        boolean current = ModConfig.SERVER.toolReplacementEnabled.get();
        // Flips the same flag that ForgeTickHandler checks before each run, and the save makes the
        // change persist.
        ModConfig.SERVER.toolReplacementEnabled.set(!current);
        ModConfig.SERVER_SPEC.save();

        // current holds the value from before the flip, so true means replacement was just turned
        // off.
        if (current) {
            NotificationOverlay.show(Component.m_237115_("inventorio_sophisticated_fix.notification.tool_replacement_off").getString(), 0xFF5555);
        } else {
            NotificationOverlay.show(Component.m_237115_("inventorio_sophisticated_fix.notification.tool_replacement_on").getString(), 0x55FF55);
        }
    }
}
