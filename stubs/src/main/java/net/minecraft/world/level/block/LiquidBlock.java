// Stand-in for Minecraft (plain): still water, which blocks may be placed into (and become waterlogged).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class LiquidBlock extends Block {
    public LiquidBlock(Properties properties) { super(properties.replaceable().noOcclusion()); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }
    /**
     * This stub always gives still water, while Minecraft's liquid block gets water or lava from
     * its constructor.
     */
    @Override protected FluidState getFluidState(BlockState state) { return FluidState.WATER; }
}
