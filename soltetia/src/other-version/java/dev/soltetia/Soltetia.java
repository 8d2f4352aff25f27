/*
 * Registers a glazed variant block for each eligible stair, slab and fence, recording which source
 * block each variant wraps, plus one block entity type for the variants, and classifies blocks as
 * glass or pane. registerEntities should run after registerBlocks, because the block set it passes
 * to the entity type is filled during variant registration. While a variant is constructed,
 * BUILDING holds the source block for the current thread, so completeSourceProperties can add the
 * source's state properties to the variant's state definition.
 */
package dev.soltetia;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.WaterloggedTransparentBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

public final class Soltetia {
	/**
	 * Holds only stair variants, while ALL_VARIANTS maps every wrapped source to its variant; both
	 * keep registration order.
	 */
	public static final Map<Block, GlazedStairBlock> VARIANTS = new LinkedHashMap<>();
	public static final Map<Block, Block> ALL_VARIANTS = new LinkedHashMap<>();
	public static BlockEntityType<GlassInStairEntity> ENTITY_TYPE;

	private static final Set<Block> ENTITY_BLOCKS = new HashSet<>();
	/**
	 * Set only around the variant constructor call in registerVariant and read by
	 * completeSourceProperties.
	 */
	private static final ThreadLocal<Block> BUILDING = new ThreadLocal<>();
	private static final TagKey<Block> GLASS_BLOCKS =
			TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "glass_blocks"));
	private static final TagKey<Block> GLASS_PANES =
			TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "glass_panes"));

	/** Adds the state properties of the block being wrapped that the builder does not have yet. */
	public static void completeSourceProperties(StateDefinition.Builder<Block, BlockState> builder, Set<String> existing) {
		Block original = BUILDING.get();
		// With no variant being built on this thread, the builder is left unchanged.
		if (original == null) return;
		for (Property<?> property : original.getStateDefinition().getProperties()) {
			if (!existing.contains(property.getName())) builder.add(property);
		}
	}

	public static BlockState originalState(BlockState state) {
		// A variant state maps back to its source block by copying matching properties; any other
		// state is returned as is.
		return state.getBlock() instanceof GlazedBlock b ? copyStructure(state, b.originalBlock()) : state;
	}

	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("stair_glass", path);
	}

	public static void registerBlocks() {
		// Sources are collected first because registering a variant adds to the registry being
		// iterated.
		ArrayList<Block> originals = new ArrayList<>();
		for (Block b : BuiltInRegistries.BLOCK) {
			if (b instanceof StairBlock || b instanceof SlabBlock || b instanceof FenceBlock) originals.add(b);
		}
		for (Block original : originals) registerVariant(original);
	}

	public static void registerVariant(Block original) {
		// Variants, already wrapped sources and block-entity blocks are skipped, so calling this
		// twice for one block registers it once.
		if (original instanceof GlazedBlock || ALL_VARIANTS.containsKey(original) || original instanceof EntityBlock) return;
		if (!(original instanceof StairBlock) && !(original instanceof SlabBlock) && !(original instanceof FenceBlock)) return;
		// Blocks whose states already define a property with one of these three names are left
		// unwrapped.
		if (original.getStateDefinition().getProperty("tinted") != null) return;
		if (original.getStateDefinition().getProperty("glass_present") != null) return;
		if (original.getStateDefinition().getProperty("glass_pane") != null) return;

		Identifier source = BuiltInRegistries.BLOCK.getKey(original);
		// For a source minecraft:oak_stairs the variant key becomes
		// stair_glass:minecraft/oak_stairs.
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK,
				id(source.getNamespace() + "/" + source.getPath()));
		BlockBehaviour.Properties props = BlockBehaviour.Properties.ofFullCopy(original)
				.setId(key)
				.noOcclusion()
				.dynamicShape();

		// The state definition is built while the constructor runs, so the source must be visible
		// to completeSourceProperties then.
		BUILDING.set(original);
		Block block;
		try {
			if (original instanceof StairBlock stair) {
				block = original instanceof WeatheringCopper
						? new WeatheringGlazedStair(stair, props)
						: new GlazedStairBlock(stair, props);
			} else if (original instanceof SlabBlock slab) {
				block = original instanceof WeatheringCopper
						? new WeatheringGlazedSlab(slab, props)
						: new GlazedSlabBlock(slab, props);
			} else {
				block = new GlazedFenceBlock((FenceBlock) original, props);
			}
		} finally {
			// Cleared in finally so a failing constructor leaves no source behind for the next
			// block built on this thread.
			BUILDING.remove();
		}

		Registry.register(BuiltInRegistries.BLOCK, key, block);
		ALL_VARIANTS.put(original, block);
		ENTITY_BLOCKS.add(block);
		if (block instanceof GlazedStairBlock stair) VARIANTS.put(original, stair);
		// Each state of the new block gets an entry in the global state registry and its cached
		// data initialized.
		for (BlockState state : block.getStateDefinition().getPossibleStates()) {
			Block.BLOCK_STATE_REGISTRY.add(state);
			state.initCache();
		}
	}

	public static void registerEntities() {
		ENTITY_TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("glass_in_stair"),
				new BlockEntityType<>(GlassInStairEntity::new, ENTITY_BLOCKS));
	}

	/** Copies the matching block-state properties of a stair state onto another block. */
	public static BlockState copyStair(BlockState from, Block to) {
		return copyStructure(from, to);
	}

	public static BlockState copyStructure(BlockState from, Block to) {
		return to.withPropertiesOf(from);
	}

	private static boolean tagged(Block block, TagKey<Block> tag) {
		try {
			// If the tag query throws IllegalStateException, the block counts as untagged.
			return block.builtInRegistryHolder().is(tag);
		} catch (IllegalStateException unbound) {
			// Tags may not be bound yet.
			return false;
		}
	}

	public static boolean isGlass(Block b) {
		// Checks run in order: variants and block-entity blocks never count, then transparent
		// non-waterlogged blocks, plain and stained panes, tagged iron-bar-type blocks other than
		// iron bars themselves, and finally the glass-block tag.
		if (b instanceof GlazedBlock || b instanceof EntityBlock) return false;
		if (b instanceof TransparentBlock && !(b instanceof WaterloggedTransparentBlock)) return true;
		if (b == Blocks.GLASS_PANE || b instanceof StainedGlassPaneBlock) return true;
		if (b instanceof IronBarsBlock) return b != Blocks.IRON_BARS && tagged(b, GLASS_PANES);
		return tagged(b, GLASS_BLOCKS);
	}

	public static boolean isPane(Block b) {
		return b instanceof IronBarsBlock;
	}

	/** True for non-pane glass that fully dampens light. */
	public static boolean blocksLight(Block glass) {
		// Panes never count; other glass counts only when its default state's light dampening is
		// at least 15.
		return !isPane(glass) && glass.defaultBlockState().getLightDampening() >= 15;
	}
}
