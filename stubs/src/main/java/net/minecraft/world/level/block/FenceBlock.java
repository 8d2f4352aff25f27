// Stand-in for Minecraft (plain): fences: 16 pixels high to look at, 24 pixels high to collide with.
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

public class FenceBlock extends CrossCollisionBlock {
    public FenceBlock(Properties properties) { super(properties); }

    /** A fence joins other fences and any sturdy face. */
    public boolean connectsTo(BlockState state, boolean sturdy, Direction direction) {
        // Here any FenceBlock joins any other, while Minecraft also joins fence gates and keeps
        // wooden fences apart from nether brick fences.
        return sturdy || state.getBlock() instanceof FenceBlock;
    }
    @Override protected boolean connects(BlockState neighbor, boolean sturdy, Direction side) { return connectsTo(neighbor, sturdy, side); }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) { return placementState(context); }
    @Override protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                               BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return connect(state, level, neighborPos, direction, neighborState);
    }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return cross(state, 6, 10, 7, 9, 16); }
    @Override protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return cross(state, 6, 10, 7, 9, 24);
    }
}
