/*
 * Checks an item stack against the server config's tool replacement whitelist. Each entry is
 * trimmed and lowercased, then read as "#namespace:path" for an item tag, "modid:*" for every item
 * in that namespace, or otherwise compared with the full item id. The first entry that matches
 * returns true, and an empty stack or an exhausted list returns false.
 */
package com.lanlavia.inventoriosophisticatedfix;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class WhitelistUtil {
    
    public static boolean isWhitelisted(ItemStack stack) {
        if (stack.m_41619_()) return false;
        
        List<? extends String> whitelist = ModConfig.SERVER.toolReplacementWhitelist.get();
        Item item = stack.m_41720_();
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(item);
        
        for (String entry : whitelist) {
            if (entry == null || entry.isEmpty()) continue;
            entry = entry.trim().toLowerCase();
            
            if (entry.startsWith("#")) {
                String tagStr = entry.substring(1);
                if (matchesTag(item, tagStr)) return true;
            } else if (entry.endsWith(":*")) {
                // Example: "minecraft:*" drops its last two characters to give "minecraft", which
                // is compared with the item id's namespace.
                String modId = entry.substring(0, entry.length() - 2);
                if (itemId.m_135827_().equals(modId)) return true;
            } else {
                if (itemId.toString().equals(entry)) return true;
            }
        }
        
        return false;
    }
    
    private static boolean matchesTag(Item item, String tagStr) {
        try {
            // With a limit of 2, everything after the first colon stays in the path. So
            // "forge:tools/pickaxes" gives namespace "forge" and path "tools/pickaxes", and a tag
            // string without a colon never matches.
            String[] parts = tagStr.split(":", 2);
            if (parts.length != 2) return false;
            
            TagKey<Item> tagKey = TagKey.m_203882_(
                BuiltInRegistries.f_257033_.m_123023_(),
                new ResourceLocation(parts[0], parts[1])
            );
            
            return item.m_204114_().m_203656_(tagKey);
        } catch (Exception e) {
            // Any exception, such as from a namespace or path that ResourceLocation rejects,
            // counts as no match.
            return false;
        }
    }
}
