// Stand-in for Minecraft 1.20.1's Item: a stack size, and a destroy speed on the blocks of its mineable tag (tools).
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Item implements ItemLike {
    private final int maxStackSize;
    private final float speed;
    private final TagKey<Block> mineable;

    public Item() {
        this(64, 1.0F, null);
    }

    public Item(int maxStackSize, float speed, TagKey<Block> mineable) {
        this.maxStackSize = maxStackSize;
        this.speed = speed;
        this.mineable = mineable;
    }

    public int m_41459_() {
        return maxStackSize;
    }

    public float m_8102_(ItemStack stack, BlockState state) {
        return mineable != null && state.m_204336_(mineable) ? speed : 1.0F;
    }

    /**
     * Keeps any / in the path, where the game's description id turns it into a dot.
     */
    public String m_5524_() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return "item." + id.m_135827_() + "." + id.m_135815_();
    }

    public Holder.Reference<Item> m_204114_() {
        return new Holder.Reference<>(BuiltInRegistries.f_257033_, this);
    }

    @Override
    public Item m_5456_() {
        return this;
    }
}
