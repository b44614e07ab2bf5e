// Stand-in for Minecraft 1.20.1's BlockHitResult: the crosshair on a block.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos m_82425_() {
        return pos;
    }

    @Override
    public Type m_6662_() {
        // Always BLOCK; real results made as misses report MISS.
        return Type.BLOCK;
    }
}
