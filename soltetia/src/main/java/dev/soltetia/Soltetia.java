/*
 * Creates a glazed variant for each eligible stair, slab and fence block and records each variant
 * in maps keyed by its source. It also decides which blocks count as glass or panes.
 * registerEntities builds the block entity type from the variants that registerVariant collected,
 * so it must run after registerBlocks. While a variant is being constructed, its source is held in
 * a thread-local so completeSourceProperties can add the source's state properties to the variant.
 * copyStructure and originalState move states between a variant and its source by copying the
 * values of shared properties.
 */
package dev.soltetia;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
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

public final class Soltetia implements ModInitializer {
    /**
     * STAIR_VARIANTS holds only stair variants, ALL_VARIANTS every variant. Both keep registration
     * order.
     */
    public static final Map<Block, GlazedStairBlock> STAIR_VARIANTS = new LinkedHashMap<>();
    public static final Map<Block, Block> ALL_VARIANTS = new LinkedHashMap<>();
    public static BlockEntityType<GlassInStairEntity> ENTITY_TYPE;
    /**
     * Holds every registered variant and is read by registerEntities as the set of blocks the
     * entity type is valid for.
     */
    private static final Set<Block> ENTITY_BLOCKS = new HashSet<>();
    // Source block whose variant is being constructed, read while the variant builds its state definition.
    private static final ThreadLocal<Block> BUILDING = new ThreadLocal<>();
    /**
     * Both tags live in the common "c" namespace and are checked through tagged.
     */
    private static final TagKey<Block> GLASS_BLOCKS = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "glass_blocks"));
    private static final TagKey<Block> GLASS_PANES = TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("c", "glass_panes"));

    // Adds every property of the source block that the variant does not already define itself.
    public static void completeSourceProperties(
            StateDefinition.Builder<Block, BlockState> builder,
            Set<String> ownedNames
    ) {
        Block source = BUILDING.get();
        // Outside a variant's construction nothing is held, so nothing is added. ownedNames
        // prevents adding a property name the variant already defines.
        if (source == null) return;
        for (Property<?> property : source.getStateDefinition().getProperties()) {
            if (!ownedNames.contains(property.getName())) builder.add(property);
        }
    }

    public static BlockState originalState(BlockState state) {
        // A non-glazed state is returned unchanged.
        return state.getBlock() instanceof GlazedBlock glazed
                ? copyStructure(state, glazed.originalBlock()) : state;
    }

    @Override
    public void onInitialize() { registerBlocks(); }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("stair_glass", path);
    }

    public static void registerBlocks() {
        // Candidates are collected first, so the registry is not changed while it is being
        // iterated.
        var sources = new ArrayList<Block>();
        for (Block block : BuiltInRegistries.BLOCK) {
            if (block instanceof StairBlock
                    || block instanceof SlabBlock
                    || block instanceof FenceBlock)
                sources.add(block);
        }
        for (Block source : sources) registerVariant(source);
    }

    public static void registerVariant(Block source) {
        // Skips variants, already handled sources, entity blocks, blocks that are not stairs,
        // slabs or fences, and sources that already define a property named tinted, glass_present
        // or glass_pane.
        if (source instanceof GlazedBlock || ALL_VARIANTS.containsKey(source)
                || source instanceof EntityBlock
                || !(source instanceof StairBlock
                || source instanceof SlabBlock
                || source instanceof FenceBlock)
                || source.getStateDefinition().getProperty("tinted") != null
                || source.getStateDefinition().getProperty("glass_present") != null
                || source.getStateDefinition().getProperty("glass_pane") != null) return;
        Identifier sourceId = BuiltInRegistries.BLOCK.getKey(source);
        // The source's namespace and path become the path, so a source named oak_stairs in
        // namespace minecraft gets the id stair_glass:minecraft/oak_stairs.
        ResourceKey<Block> key = ResourceKey.create(
                Registries.BLOCK, id(sourceId.getNamespace() + "/" + sourceId.getPath()));
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.ofFullCopy(source)
                .setId(key).noOcclusion().dynamicShape();
        Block variant;
        // The source is held only for the constructor call and is cleared in finally even if
        // construction throws, so a later construction on this thread never sees it.
        BUILDING.set(source);
        try {
            if (source instanceof StairBlock stair) {
                // Sources that implement WeatheringCopper get the weathering variant classes.
                variant = source instanceof WeatheringCopper
                        ? new WeatheringGlazedStair(stair, properties)
                        : new GlazedStairBlock(stair, properties);
            } else if (source instanceof SlabBlock slab) {
                variant = source instanceof WeatheringCopper
                        ? new WeatheringGlazedSlab(slab, properties)
                        : new GlazedSlabBlock(slab, properties);
            } else variant = new GlazedFenceBlock((FenceBlock) source, properties);
        } finally {
            BUILDING.remove();
        }
        Registry.register(BuiltInRegistries.BLOCK, key, variant);
        ALL_VARIANTS.put(source, variant);
        ENTITY_BLOCKS.add(variant);
        if (variant instanceof GlazedStairBlock glazed) STAIR_VARIANTS.put(source, glazed);
        // Every possible state of the new variant is added to the block state id registry and has
        // its cache built.
        for (BlockState state : variant.getStateDefinition().getPossibleStates()) {
            Block.BLOCK_STATE_REGISTRY.add(state);
            state.initCache();
        }
    }

    public static void registerEntities() {
        // ENTITY_TYPE stays null until this runs, and it captures whatever ENTITY_BLOCKS holds at
        // that point.
        ENTITY_TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id("glass_in_stair"),
                new BlockEntityType<>(GlassInStairEntity::new, ENTITY_BLOCKS));
    }

    public static BlockState copyStair(BlockState source, Block target) {
        return copyStructure(source, target);
    }

    public static BlockState copyStructure(BlockState source, Block target) {
        // Properties present on both blocks take the source's values, and the rest keep the
        // target's defaults.
        return target.withPropertiesOf(source);
    }

    private static boolean tagged(Block block, TagKey<Block> tag) {
        // Any IllegalStateException from the tag lookup counts as untagged.
        try { return block.builtInRegistryHolder().is(tag); }
        catch (IllegalStateException tagsNotBound) { return false; }
    }

    public static boolean isGlass(Block block) {
        // Checks run in order. Glazed and entity blocks are never glass. A non-iron-bars
        // IronBarsBlock counts only through the glass_panes tag, even if it is tagged as a glass
        // block.
        if (block instanceof GlazedBlock || block instanceof EntityBlock) return false;
        if (block instanceof TransparentBlock && !(block instanceof WaterloggedTransparentBlock)) return true;
        if (block == Blocks.GLASS_PANE || block instanceof StainedGlassPaneBlock) return true;
        if (block instanceof IronBarsBlock) return block != Blocks.IRON_BARS && tagged(block, GLASS_PANES);
        return tagged(block, GLASS_BLOCKS);
    }

    public static boolean isPane(Block block) { return block instanceof IronBarsBlock; }
    public static boolean blocksLight(Block block) {
        // Panes never block light. Any other block blocks light only when its default state
        // dampens light by 15 or more.
        return !isPane(block) && block.defaultBlockState().getLightDampening() >= 15;
    }
}
