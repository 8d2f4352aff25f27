// Stand-in for Minecraft (plain): fences and panes: a post with arms toward the connected sides.
package net.minecraft.world.level.block;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Minecraft's class takes post and arm sizes in its constructor and builds its shapes once; here
 * cross() builds a shape on each call.
 */
public abstract class CrossCollisionBlock extends Block {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public static final Map<Direction, BooleanProperty> PROPERTY_BY_DIRECTION = Map.of(
            Direction.NORTH, BlockStateProperties.NORTH, Direction.EAST, BlockStateProperties.EAST,
            Direction.SOUTH, BlockStateProperties.SOUTH, Direction.WEST, BlockStateProperties.WEST);

    protected CrossCollisionBlock(Properties properties) { super(properties); }

    /**
     * Minecraft declares these properties, placement and neighbour joining in the fence and pane
     * subclasses rather than here.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.NORTH, BlockStateProperties.EAST, BlockStateProperties.SOUTH, BlockStateProperties.WEST, WATERLOGGED);
    }

    /** Whether this block joins the neighbour whose face toward it is side. */
    protected abstract boolean connects(BlockState neighbor, boolean sturdy, Direction side);

    protected BlockState placementState(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockState state = defaultBlockState().setValue(WATERLOGGED, level.getFluidState(pos) == FluidState.WATER);
        for (Direction direction : Direction.Plane.HORIZONTAL)
            state = connect(state, level, pos.relative(direction), direction, level.getBlockState(pos.relative(direction)));
        return state;
    }

    protected BlockState connect(BlockState state, LevelReader level, BlockPos neighborPos, Direction direction, BlockState neighbor) {
        if (!direction.getAxis().isHorizontal()) return state;
        Direction side = direction.getOpposite();
        return state.setValue(PROPERTY_BY_DIRECTION.get(direction), connects(neighbor, neighbor.isFaceSturdy(level, neighborPos, side), side));
    }

    /** Post from post0 to post1 and arms from arm0 to arm1 (pixels), all from the ground to height. */
    protected static VoxelShape cross(BlockState state, double post0, double post1, double arm0, double arm1, double height) {
        VoxelShape shape = Block.box(post0, 0, post0, post1, height, post1);
        for (Direction d : Direction.Plane.HORIZONTAL)
            if (state.getValue(PROPERTY_BY_DIRECTION.get(d)))
                shape = Shapes.or(shape, Block.box(d == Direction.EAST ? 8 : d == Direction.WEST ? 0 : arm0, 0,
                        d == Direction.SOUTH ? 8 : d == Direction.NORTH ? 0 : arm0, d == Direction.WEST ? 8 : d == Direction.EAST ? 16 : arm1,
                        height, d == Direction.NORTH ? 8 : d == Direction.SOUTH ? 16 : arm1));
        return shape;
    }

    @Override protected FluidState getFluidState(BlockState state) { return state.getValue(WATERLOGGED) ? FluidState.WATER : FluidState.EMPTY; }
}
