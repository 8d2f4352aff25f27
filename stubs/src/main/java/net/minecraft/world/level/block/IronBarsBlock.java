// Stand-in for Minecraft (plain): iron bars and glass panes, 7 to 9 pixels thick.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class IronBarsBlock extends CrossCollisionBlock {
    public IronBarsBlock(Properties properties) { super(properties.noOcclusion()); }

    /** Panes and bars join each other and any sturdy face. */
    public boolean attachsTo(BlockState state, boolean sturdy) { return sturdy || state.getBlock() instanceof IronBarsBlock; }
    /**
     * Sturdy faces and other bars join here, while Minecraft also joins walls and excludes some
     * blocks even when their face is sturdy.
     */
    @Override protected boolean connects(BlockState neighbor, boolean sturdy, Direction side) { return attachsTo(neighbor, sturdy); }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) { return placementState(context); }
    @Override protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                               BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return connect(state, level, neighborPos, direction, neighborState);
    }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return cross(state, 7, 9, 7, 9, 16); }
    @Override protected boolean propagatesSkylightDown(BlockState state) { return !state.getValue(WATERLOGGED); }
    /** A pane hides its side toward the same pane where it connects. */
    @Override protected boolean skipRendering(BlockState state, BlockState adjacent, Direction direction) {
        // Minecraft also hides the face toward a pane above or below, and on the sides it needs
        // both panes to connect toward each other, not just this one.
        return direction.getAxis().isHorizontal() && adjacent.is(this) && state.getValue(PROPERTY_BY_DIRECTION.get(direction));
    }
}
