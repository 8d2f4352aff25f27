// Stand-in for Fusion (plain): the 3x3x3 block states around a block, read from the view on first use (the
// centre, entry 13, at once).
package com.supermartijn642.fusion.texture.types.connecting;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SurroundingBlockCache {
    private final BlockAndTintGetter level;
    private final BlockPos pos;
    private final BlockState[] states = new BlockState[27];

    public SurroundingBlockCache(BlockAndTintGetter level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
        states[13] = level.getBlockState(pos);
    }

    /** The state at offset (x, y, z), each -1..1. */
    public BlockState getState(int x, int y, int z) {
        int index = (x + 1) * 9 + (y + 1) * 3 + z + 1;
        if (states[index] == null) states[index] = level.getBlockState(pos.offset(x, y, z));
        return states[index];
    }
}
