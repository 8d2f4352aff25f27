// Stand-in for Minecraft (plain): the vanilla blocks the mod and the console need, registered in order.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;

public final class Blocks {
    /**
     * Only sound types are set in these properties; Minecraft's hardness, map colours, tool needs
     * and other settings are left as Properties.of() gives them.
     */
    public static final Block AIR = register("air", new AirBlock(Properties.of()));
    public static final Block STONE = register("stone", new Block(Properties.of()));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().sound(SoundType.WOOD)));
    public static final Block GLASS = register("glass", new TransparentBlock(Properties.of().sound(SoundType.GLASS)));
    public static final Block TINTED_GLASS = register("tinted_glass", new TintedGlassBlock(Properties.of().sound(SoundType.GLASS)));
    public static final Block WHITE_STAINED_GLASS = register("white_stained_glass", new TransparentBlock(Properties.of().sound(SoundType.GLASS)));
    public static final Block RED_STAINED_GLASS = register("red_stained_glass", new TransparentBlock(Properties.of().sound(SoundType.GLASS)));
    public static final Block GLASS_PANE = register("glass_pane", new IronBarsBlock(Properties.of().sound(SoundType.GLASS)));
    public static final Block WHITE_STAINED_GLASS_PANE = register("white_stained_glass_pane", new StainedGlassPaneBlock(Properties.of().sound(SoundType.GLASS)));
    public static final Block RED_STAINED_GLASS_PANE = register("red_stained_glass_pane", new StainedGlassPaneBlock(Properties.of().sound(SoundType.GLASS)));
    public static final Block IRON_BARS = register("iron_bars", new IronBarsBlock(Properties.of().sound(SoundType.METAL)));
    public static final Block OAK_STAIRS = register("oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), Properties.of().sound(SoundType.WOOD)));
    public static final Block STONE_STAIRS = register("stone_stairs", new StairBlock(STONE.defaultBlockState(), Properties.of()));
    public static final Block OAK_SLAB = register("oak_slab", new SlabBlock(Properties.of().sound(SoundType.WOOD)));
    public static final Block STONE_SLAB = register("stone_slab", new SlabBlock(Properties.of()));
    public static final Block OAK_FENCE = register("oak_fence", new FenceBlock(Properties.of().sound(SoundType.WOOD)));
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.of().sound(SoundType.WOOD)));
    /**
     * Minecraft builds copper stairs on the matching cut copper block's state; all eight copper
     * stairs here, waxed or not, use stone.
     */
    public static final Block CUT_COPPER_STAIRS = register("cut_copper_stairs", new WeatheringCopperStairBlock(WeatheringCopper.WeatherState.UNAFFECTED, STONE.defaultBlockState(), Properties.of().sound(SoundType.COPPER)));
    public static final Block EXPOSED_CUT_COPPER_STAIRS = register("exposed_cut_copper_stairs", new WeatheringCopperStairBlock(WeatheringCopper.WeatherState.EXPOSED, STONE.defaultBlockState(), Properties.of().sound(SoundType.COPPER)));
    public static final Block WEATHERED_CUT_COPPER_STAIRS = register("weathered_cut_copper_stairs", new WeatheringCopperStairBlock(WeatheringCopper.WeatherState.WEATHERED, STONE.defaultBlockState(), Properties.of().sound(SoundType.COPPER)));
    public static final Block OXIDIZED_CUT_COPPER_STAIRS = register("oxidized_cut_copper_stairs", new WeatheringCopperStairBlock(WeatheringCopper.WeatherState.OXIDIZED, STONE.defaultBlockState(), Properties.of().sound(SoundType.COPPER)));
    public static final Block WAXED_CUT_COPPER_STAIRS = register("waxed_cut_copper_stairs", new StairBlock(STONE.defaultBlockState(), Properties.of().sound(SoundType.COPPER)));
    public static final Block WAXED_EXPOSED_CUT_COPPER_STAIRS = register("waxed_exposed_cut_copper_stairs", new StairBlock(STONE.defaultBlockState(), Properties.of().sound(SoundType.COPPER)));
    public static final Block WAXED_WEATHERED_CUT_COPPER_STAIRS = register("waxed_weathered_cut_copper_stairs", new StairBlock(STONE.defaultBlockState(), Properties.of().sound(SoundType.COPPER)));
    public static final Block WAXED_OXIDIZED_CUT_COPPER_STAIRS = register("waxed_oxidized_cut_copper_stairs", new StairBlock(STONE.defaultBlockState(), Properties.of().sound(SoundType.COPPER)));
    public static final Block CUT_COPPER_SLAB = register("cut_copper_slab", new WeatheringCopperSlabBlock(WeatheringCopper.WeatherState.UNAFFECTED, Properties.of().sound(SoundType.COPPER)));
    public static final Block EXPOSED_CUT_COPPER_SLAB = register("exposed_cut_copper_slab", new WeatheringCopperSlabBlock(WeatheringCopper.WeatherState.EXPOSED, Properties.of().sound(SoundType.COPPER)));
    public static final Block WEATHERED_CUT_COPPER_SLAB = register("weathered_cut_copper_slab", new WeatheringCopperSlabBlock(WeatheringCopper.WeatherState.WEATHERED, Properties.of().sound(SoundType.COPPER)));
    public static final Block OXIDIZED_CUT_COPPER_SLAB = register("oxidized_cut_copper_slab", new WeatheringCopperSlabBlock(WeatheringCopper.WeatherState.OXIDIZED, Properties.of().sound(SoundType.COPPER)));
    public static final Block WAXED_CUT_COPPER_SLAB = register("waxed_cut_copper_slab", new SlabBlock(Properties.of().sound(SoundType.COPPER)));
    public static final Block WAXED_EXPOSED_CUT_COPPER_SLAB = register("waxed_exposed_cut_copper_slab", new SlabBlock(Properties.of().sound(SoundType.COPPER)));
    public static final Block WAXED_WEATHERED_CUT_COPPER_SLAB = register("waxed_weathered_cut_copper_slab", new SlabBlock(Properties.of().sound(SoundType.COPPER)));
    public static final Block WAXED_OXIDIZED_CUT_COPPER_SLAB = register("waxed_oxidized_cut_copper_slab", new SlabBlock(Properties.of().sound(SoundType.COPPER)));
    public static final Block FIRE = register("fire", new FireBlock(Properties.of()));
    /**
     * Minecraft's water block is given its fluid; this one gets properties only.
     */
    public static final Block WATER = register("water", new LiquidBlock(Properties.of()));

    static {
        // Minecraft runs this from its game bootstrap; here it runs when Blocks loads, after every
        // block above is registered.
        FireBlock.bootStrap();
    }

    private static Block register(String path, Block block) {
        Registry.register(BuiltInRegistries.BLOCK, ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(path)), block);
        // State ids follow this short list, so they differ from Minecraft's, which adds states in
        // one pass after registering all blocks.
        for (BlockState state : block.getStateDefinition().getPossibleStates()) Block.BLOCK_STATE_REGISTRY.add(state);
        return block;
    }
}
