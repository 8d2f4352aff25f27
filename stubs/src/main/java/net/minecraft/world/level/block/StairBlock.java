// Stand-in for Minecraft (plain): stairs: a half slab plus a step whose shape follows facing, half and shape.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.StairsShape;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class StairBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Half> HALF = BlockStateProperties.HALF;
    public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /** baseState names the block the stair is cut from; nothing here reads it. */
    public StairBlock(BlockState baseState, Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(HALF, Half.BOTTOM)
                .setValue(SHAPE, StairsShape.STRAIGHT).setValue(WATERLOGGED, false));
    }

    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, HALF, SHAPE, WATERLOGGED);
    }

    /** The step stands on the half toward FACING; inner shapes add the side half, outer shapes keep only the corner. */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        boolean top = state.getValue(HALF) == Half.TOP;
        double stepBottom = top ? 0 : 8;
        Direction facing = state.getValue(FACING);
        VoxelShape front = half(facing, stepBottom);
        VoxelShape step = switch (state.getValue(SHAPE)) {
            case STRAIGHT -> front;
            case INNER_LEFT -> Shapes.or(front, half(facing.getCounterClockWise(), stepBottom));
            case INNER_RIGHT -> Shapes.or(front, half(facing.getClockWise(), stepBottom));
            case OUTER_LEFT -> Shapes.join(front, half(facing.getCounterClockWise(), stepBottom), BooleanOp.AND);
            case OUTER_RIGHT -> Shapes.join(front, half(facing.getClockWise(), stepBottom), BooleanOp.AND);
        };
        return Shapes.or(Block.box(0, 8 - stepBottom, 0, 16, 16 - stepBottom, 16), step);
    }

    private static VoxelShape half(Direction side, double bottom) {
        return Block.box(side == Direction.EAST ? 8 : 0, bottom, side == Direction.SOUTH ? 8 : 0,
                side == Direction.WEST ? 8 : 16, bottom + 8, side == Direction.NORTH ? 8 : 16);
    }

    @Override public BlockState getStateForPlacement(BlockPlaceContext context) {
        Direction face = context.getClickedFace();
        BlockPos pos = context.getClickedPos();
        boolean top = face == Direction.DOWN || face != Direction.UP && context.getClickLocation().y - pos.getY() > 0.5;
        // SHAPE is left STRAIGHT when placed, and no neighbour update changes it here, while
        // Minecraft works out inner and outer corners from the stairs beside it.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection()).setValue(HALF, top ? Half.TOP : Half.BOTTOM)
                .setValue(WATERLOGGED, context.getLevel().getFluidState(pos) == FluidState.WATER);
    }

    @Override protected FluidState getFluidState(BlockState state) { return state.getValue(WATERLOGGED) ? FluidState.WATER : FluidState.EMPTY; }
}
