/*
 * Wraps a slab so it can also hold glass, with a GlassInStairEntity block entity recording that
 * glass. Three boolean properties shared with GlazedStairBlock are added to the slab's own states:
 * TINTED blocks light, while GLASS_PRESENT and GLASS_PANE start false. Shapes, drops and random
 * ticks combine the block entity's glass with the state that Soltetia.copyStructure returns for
 * the wrapped slab. On the server a ticker refreshes the entity's pane connections, and the entity
 * is kept across state changes while the block stays a GlazedBlock.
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
import net.minecraft.world.level.block.SlabBlock;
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

public class GlazedSlabBlock extends SlabBlock implements EntityBlock, GlazedBlock {
	/**
	 * Points at the stair's own property object, so both glazed block types carry the identical
	 * TINTED property.
	 */
	public static final BooleanProperty TINTED = GlazedStairBlock.TINTED;

	/**
	 * The wrapped slab supplies the pick-block item and is passed to Soltetia.copyStructure for
	 * random ticks and base drops.
	 */
	public final SlabBlock original;

	@Override
	public Block originalBlock() {
		return original;
	}

	public GlazedSlabBlock(SlabBlock original, BlockBehaviour.Properties settings) {
		super(settings);
		this.original = original;
		// All three glass flags default to false, so a newly placed slab starts untinted.
		this.registerDefaultState(this.defaultBlockState()
				.setValue(TINTED, false)
				.setValue(GlazedStairBlock.GLASS_PRESENT, false)
				.setValue(GlazedStairBlock.GLASS_PANE, false));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
		super.createBlockStateDefinition(b);
		// The slab's properties must be registered first; without this add, the setValue calls in
		// the constructor would fail on properties the state lacks.
		b.add(TINTED, GlazedStairBlock.GLASS_PRESENT, GlazedStairBlock.GLASS_PANE);
	}

	@Override
	protected int getLightDampening(BlockState s) {
		// Fifteen is the top of the light scale, so a tinted slab stops light fully; untinted, it
		// dampens like a normal slab.
		return s.getValue(TINTED) ? 15 : super.getLightDampening(s);
	}

	@Override
	protected boolean propagatesSkylightDown(BlockState s) {
		// Skylight passes only if the slab is untinted and the slab would pass it anyway.
		return !s.getValue(TINTED) && super.propagatesSkylightDown(s);
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new GlassInStairEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// The ticker runs only on the server and only for Soltetia.ENTITY_TYPE. Clients get
		// null, so they do no per-tick work. On the server, pane connections are refreshed every
		// tick.
		return (!level.isClientSide() && type == Soltetia.ENTITY_TYPE)
				? (l, pos, s, be) -> {
					// Any other entity at this position is skipped rather than cast.
					if (be instanceof GlassInStairEntity gs)
						gs.refreshPaneConnections();
				}
				: null;
	}

	@Override
	protected boolean shouldChangedStateKeepBlockEntity(BlockState state) {
		// Keeps the glass entity when the new state's block is still a GlazedBlock, such as on a
		// TINTED change; replacing it with any other block does not keep it.
		return state.getBlock() instanceof GlazedBlock;
	}

	@Override
	protected boolean isRandomlyTicking(BlockState state) {
		// The answer comes from the state built from the wrapped slab, so this slab ticks randomly
		// only when that state does.
		return Soltetia.copyStructure(state, original).isRandomlyTicking();
	}

	@Override
	protected void randomTick(BlockState state, ServerLevel world, BlockPos pos, RandomSource rand) {
		Soltetia.copyStructure(state, original).randomTick(world, pos, rand);
	}

	/**
	 * Unions the base shape with the glass shape only when the entity exists and is filled;
	 * otherwise the base shape alone is returned.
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
		// Outline and collision share composite, so filled glass can be both targeted and collided
		// with.
		return composite(state, level, pos);
	}

	@Override
	protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
		return composite(state, level, pos);
	}

	@Override
	protected ItemStack getCloneItemStack(LevelReader world, BlockPos pos, BlockState state, boolean includeData) {
		// Pick-block gives the plain wrapped slab, without glass or tint.
		return new ItemStack(original);
	}

	@Override
	protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
		var list = new ArrayList<>(Soltetia.copyStructure(state, original).getDrops(params));
		// Example: a filled entity yields the wrapped slab's drops followed by the glass block's
		// default-state drops; with no block entity in the loot parameters, only the slab's drops
		// are returned.
		if (params.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof GlassInStairEntity gs && gs.filled())
			list.addAll(gs.glass().defaultBlockState().getDrops(params));
		params.withParameter(LootContextParams.BLOCK_STATE, state);
		return list;
	}
}
