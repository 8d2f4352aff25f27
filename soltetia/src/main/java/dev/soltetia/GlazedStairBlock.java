/*
 * Wraps a stair so it can also hold glass, with a GlassInStairEntity block entity recording that
 * glass. It defines the TINTED, GLASS_PANE and GLASS_PRESENT properties that GlazedSlabBlock also
 * uses, and adds them to the stair's states. Outline and collision shapes, drops and random ticks
 * combine the entity's glass with the state that Soltetia.copyStair returns for the wrapped stair.
 * A server-only ticker refreshes pane connections, and the entity is kept while the block remains
 * a GlazedBlock.
 */
package dev.soltetia;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GlazedStairBlock extends StairBlock implements EntityBlock, GlazedBlock {
	/**
	 * These three properties are the single instances shared with GlazedSlabBlock, so checks
	 * against them work on either block.
	 */
	public static final BooleanProperty TINTED = BooleanProperty.create("tinted");
	public static final BooleanProperty GLASS_PANE = BooleanProperty.create("glass_pane");
	public static final BooleanProperty GLASS_PRESENT = BooleanProperty.create("glass_present");

	/**
	 * The wrapped stair provides the base state for the stair superclass, the pick-block item, and
	 * the input to Soltetia.copyStair.
	 */
	public final StairBlock original;

	@Override
	public Block originalBlock() {
		return original;
	}

	public GlazedStairBlock(StairBlock original, BlockBehaviour.Properties settings) {
		// StairBlock needs a base state to copy behaviour from, and the wrapped stair's default
		// state is used for it.
		super(original.defaultBlockState(), settings);
		this.original = original;
		// A fresh stair starts untinted, with both glass flags false.
		this.registerDefaultState(this.defaultBlockState()
				.setValue(TINTED, false)
				.setValue(GLASS_PRESENT, false)
				.setValue(GLASS_PANE, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
		super.createBlockStateDefinition(b);
		// Added after the stair's own properties; without them the constructor's setValue calls
		// would fail.
		b.add(TINTED, GLASS_PRESENT, GLASS_PANE);
	}

	@Override
	protected int getLightDampening(BlockState s) {
		// A tinted stair returns fifteen, the full light scale, so no light passes; otherwise it
		// keeps the stair's normal dampening.
		return s.getValue(TINTED) ? 15 : super.getLightDampening(s);
	}

	@Override
	protected boolean propagatesSkylightDown(BlockState s) {
		// Both conditions must hold: the stair is untinted and the plain stair passes skylight.
		return !s.getValue(TINTED) && super.propagatesSkylightDown(s);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new GlassInStairEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// Server only, and only for Soltetia.ENTITY_TYPE. Clients receive no ticker. Pane
		// connections are recomputed on every server tick.
		return (!level.isClientSide() && type == Soltetia.ENTITY_TYPE)
				? (l, pos, s, be) -> {
					// Entities of another class are ignored.
					if (be instanceof GlassInStairEntity gs)
						gs.refreshPaneConnections();
				}
				: null;
	}

	@Override
	protected boolean shouldChangedStateKeepBlockEntity(BlockState state) {
		// Only a change to another GlazedBlock state keeps the glass entity; any other replacement
		// block does not keep it.
		return state.getBlock() instanceof GlazedBlock;
	}

	@Override
	protected boolean isRandomlyTicking(BlockState state) {
		// Random ticking mirrors the state built from the wrapped stair, so the glazed stair ticks
		// only when that state would.
		return Soltetia.copyStair(state, original).isRandomlyTicking();
	}

	@Override
	protected void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource rand) {
		Soltetia.copyStair(state, original).randomTick(world, pos, rand);
	}

	/**
	 * Returns the stair shape joined with the glass shape when the entity is filled, and the bare
	 * stair shape otherwise, including when no entity is found.
	 */
	private VoxelShape composite(BlockState state, BlockGetter level, BlockPos pos) {
		var base = GlassGeometry.stairShape(state, level, pos);
		var be = level.getBlockEntity(pos);
		if (be instanceof GlassInStairEntity gs && gs.filled())
			return Shapes.or(base, GlassGeometry.glassShape(state, gs.glass(), level, pos));
		return base;
	}

	@Override
	protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		// Outline and collision use the same shape, so filled glass is solid as well as
		// selectable.
		return composite(state, level, pos);
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return composite(state, level, pos);
	}

	@Override
	protected ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state, boolean includeData) {
		// Pick-block returns the wrapped stair item, without any glass.
		return new ItemStack(original);
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		var list = new ArrayList<>(Soltetia.copyStair(state, original).getDrops(params));
		// Example: with a filled entity the list holds the wrapped stair's drops, then the glass
		// block's default-state drops; without a matching entity, only the stair's drops.
		if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof GlassInStairEntity gs && gs.filled())
			list.addAll(gs.glass().defaultBlockState().getDrops(params));
		params.withParameter(LootContextParams.BLOCK_STATE, state);
		return list;
	}
}
