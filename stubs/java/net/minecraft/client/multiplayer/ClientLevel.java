// Stand-in for Minecraft 1.20.1's ClientLevel: block states by position.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    /**
     * An unset position gives null here, while Minecraft gives an air state.
     */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.get(pos);
    }
}
