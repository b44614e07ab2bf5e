/*
 * Maps item and block registry ids to display names and back, and lists all registered ids in
 * sorted order. Reverse lookup goes through a lazily built map from lowercase item display names
 * to ids. That map is rebuilt whenever the client's language code changes, so it needs a running
 * client and indexes items only, not blocks.
 */
package com.lanlavia.inventoriosophisticatedfix;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class NameUtil {
    
    /**
     * Several items can share a display name, so each name maps to a list of ids.
     */
    private static Map<String, List<String>> nameToIds = null;
    private static String cachedLocale = "";
    
    public static List<String> findByDisplayName(String query) {
        rebuildIfNeeded();
        
        // Matches by substring on the trimmed, lowercased query, so " Axe " matches every item
        // whose lowercased name contains "axe". Results follow HashMap order rather than sorted
        // order, and a blank query returns an empty list.
        String q = query.trim().toLowerCase();
        if (q.isEmpty()) return Collections.emptyList();
        
        List<String> results = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : nameToIds.entrySet()) {
            if (entry.getKey().contains(q)) {
                results.addAll(entry.getValue());
            }
        }
        return results;
    }
    
    public static String getDisplayName(String itemId) {
        try {
            // Splits at the first colon only, so "a:b:c" gives namespace "a" and path "b:c". Input
            // without a colon, or one the ResourceLocation constructor rejects, comes back
            // unchanged.
            String[] parts = itemId.split(":", 2);
            if (parts.length != 2) return itemId;
            ResourceLocation rl = new ResourceLocation(parts[0], parts[1]);
            Item item = BuiltInRegistries.f_257033_.m_7745_(rl);
            if (item == null) return itemId;
            return Component.m_237115_(item.m_5524_()).getString();
        } catch (Exception e) {
            return itemId;
        }
    }
    
    public static List<String> getAllItemIds() {
        List<String> ids = new ArrayList<>();
        for (ResourceLocation rl : BuiltInRegistries.f_257033_.m_6566_()) {
            ids.add(rl.toString());
        }
        // Sorts the full id strings, so ids end up grouped by namespace.
        Collections.sort(ids);
        return ids;
    }
    
    public static String getBlockDisplayName(String blockId) {
        try {
            String[] parts = blockId.split(":", 2);
            if (parts.length != 2) return blockId;
            ResourceLocation rl = new ResourceLocation(parts[0], parts[1]);
            Block block = BuiltInRegistries.f_256975_.m_7745_(rl);
            if (block == null) return blockId;
            return Component.m_237115_(block.m_7705_()).getString();
        } catch (Exception e) {
            return blockId;
        }
    }
    
    public static List<String> getAllBlockIds() {
        List<String> ids = new ArrayList<>();
        for (ResourceLocation rl : BuiltInRegistries.f_256975_.m_6566_()) {
            ids.add(rl.toString());
        }
        Collections.sort(ids);
        return ids;
    }
    
    private static void rebuildIfNeeded() {
        String locale = Minecraft.m_91087_().m_91102_().m_264236_();
        // Returns early only when the map exists and the language code equals the one it was built
        // for.
        if (nameToIds != null && cachedLocale.equals(locale)) return;
        
        cachedLocale = locale;
        nameToIds = new HashMap<>();
        
        for (Item item : BuiltInRegistries.f_257033_) {
            ResourceLocation rl = BuiltInRegistries.f_257033_.m_7981_(item);
            if (rl == null) continue;
            
            String id = rl.toString();
            String displayName = Component.m_237115_(item.m_5524_()).getString().toLowerCase();
            
            nameToIds.computeIfAbsent(displayName, k -> new ArrayList<>()).add(id);
        }
    }
}
