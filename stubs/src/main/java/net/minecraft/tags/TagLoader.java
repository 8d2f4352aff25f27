// Stand-in for Minecraft (plain): loads the vanilla block tags (here written inline instead of data files).
package net.minecraft.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

public final class TagLoader {
    public record LoadResult<T>(ResourceKey<? extends Registry<T>> key, Map<TagKey<T>, List<Holder<T>>> tags) {}

    private static final String COPPER_STAIRS = "cut_copper_stairs exposed_cut_copper_stairs weathered_cut_copper_stairs oxidized_cut_copper_stairs "
            + "waxed_cut_copper_stairs waxed_exposed_cut_copper_stairs waxed_weathered_cut_copper_stairs waxed_oxidized_cut_copper_stairs";
    private static final String COPPER_SLABS = COPPER_STAIRS.replace("stairs", "slab");
    /**
     * Every member is a block listed flat; Minecraft's tag files may also name other tags with #.
     */
    private static final String[] BLOCK_TAGS = {
            "minecraft:stairs oak_stairs stone_stairs " + COPPER_STAIRS,
            "minecraft:wooden_stairs oak_stairs",
            "minecraft:slabs oak_slab stone_slab " + COPPER_SLABS,
            "minecraft:wooden_slabs oak_slab",
            "minecraft:fences oak_fence",
            "minecraft:wooden_fences oak_fence",
            "minecraft:doors oak_door",
            "minecraft:wooden_doors oak_door",
            "minecraft:planks oak_planks",
            "minecraft:mineable/axe oak_planks oak_stairs oak_slab oak_fence oak_door",
            "minecraft:mineable/pickaxe stone stone_stairs stone_slab iron_bars " + COPPER_STAIRS + " " + COPPER_SLABS,
            "minecraft:impermeable glass tinted_glass white_stained_glass red_stained_glass",
            "c:glass_blocks glass tinted_glass white_stained_glass red_stained_glass",
            "c:glass_panes glass_pane white_stained_glass_pane red_stained_glass_pane",
    };

    public static LoadResult<Block> loadBlockTags() {
        Map<TagKey<Block>, List<Holder<Block>>> tags = new LinkedHashMap<>();
        for (String line : BLOCK_TAGS) {
            String[] words = line.split(" ");
            List<Holder<Block>> holders = new ArrayList<>();
            for (int i = 1; i < words.length; i++)
                holders.add(BuiltInRegistries.BLOCK.get(Identifier.withDefaultNamespace(words[i])));
            tags.put(TagKey.create(Registries.BLOCK, Identifier.parse(words[0])), List.copyOf(holders));
        }
        return new LoadResult<>(Registries.BLOCK, tags);
    }
}
