// Stand-in for Minecraft (plain): glass-like full blocks that let light through and hide faces against themselves.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public class TransparentBlock extends Block {
    public TransparentBlock(Properties properties) { super(properties.noOcclusion()); }
    @Override protected boolean propagatesSkylightDown(BlockState state) { return true; }
    @Override protected boolean skipRendering(BlockState state, BlockState adjacent, Direction direction) { return adjacent.is(this); }
}
