/*
 * Decides whether a block state is on the mining whitelist, reading
 * ModConfig.SERVER.blockMiningWhitelist on each call and returning true at the first matching
 * entry.
 */
package com.lanlavia.inventoriosophisticatedfix;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockWhitelistUtil {
    public static boolean isBlockWhitelisted(BlockState blockState) {
        Block block = blockState.m_60734_();
        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(block);
        List<? extends String> whitelist = ModConfig.SERVER.blockMiningWhitelist.get();

        for (String entry : whitelist) {
            if (entry == null || entry.isEmpty())
                continue;
            // Entries are trimmed and lowercased first, so " Minecraft:Stone " matches
            // minecraft:stone.
            entry = entry.trim().toLowerCase();

            // A leading # names a block tag, a trailing :* matches when the text before it equals
            // blockId.m_135827_(), and anything else must equal the full ID.
            if (entry.startsWith("#")) {
                String tagStr = entry.substring(1);
                if (matchesTag(blockState, tagStr)) {
                    return true;
                }
            } else if (entry.endsWith(":*")) {
                String modId = entry.substring(0, entry.length() - 2);
                if (blockId.m_135827_().equals(modId)) {
                    return true;
                }
            } else {
                if (blockId.toString().equals(entry)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matchesTag(BlockState blockState, String tagStr) {
        try {
            // An entry without a colon, such as #logs, gives one part and never matches; text that
            // cannot form a ResourceLocation throws and counts as no match.
            String[] parts = tagStr.split(":", 2);
            if (parts.length != 2)
                return false;

            TagKey<Block> tagKey = TagKey.m_203882_(
                    BuiltInRegistries.f_256975_.m_123023_(),
                    new ResourceLocation(parts[0], parts[1]));
            return blockState.m_204336_(tagKey);
        } catch (Exception e) {
            return false;
        }
    }
}
