// Stand-in for Minecraft 1.20.1's BuiltInRegistries: the item and block registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>("item");
    public static final Registry<Block> f_256975_ = new Registry<>("block");
}
