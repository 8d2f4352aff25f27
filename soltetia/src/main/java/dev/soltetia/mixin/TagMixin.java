/*
 * Rewrites the block tag load result before the registry prepares a tag reload. For each tag,
 * every member block that has an entry in Soltetia.ALL_VARIANTS gets that variant added, and the
 * rebuilt map replaces the original result. Load results for other registries pass through
 * unchanged.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Before block tags are applied, adds each variant block to every tag that
 * contains its original block.
 */
@Mixin(MappedRegistry.class)
public class TagMixin {

    @ModifyVariable(method = "prepareTagReload", at = @At("HEAD"), argsOnly = true)
    private TagLoader.LoadResult<?> soltetia$sourceTags(TagLoader.LoadResult<?> loadResult) {
        // Only block registry results are expanded; every other result is returned as is.
        if (!loadResult.key().equals(Registries.BLOCK)) return loadResult;
        // The key check above is what makes this cast hold.
        @SuppressWarnings("unchecked") var blockResult = (TagLoader.LoadResult<Block>) loadResult;
        return soltetia$expand(blockResult);
    }

    private static TagLoader.LoadResult<Block> soltetia$expand(TagLoader.LoadResult<Block> loadResult) {
        var expanded = new HashMap<TagKey<Block>, List<Holder<Block>>>();

        loadResult.tags().forEach((tagKey, holders) -> {
            // Starts from the tag's own members in their original order, and appends variants
            // after them, e.g. a tag holding one block that has variant X becomes that block
            // followed by X.
            var list = new ArrayList<>(holders);

            for (var holder : holders) {
                var variant = Soltetia.ALL_VARIANTS.get(holder.value());
                if (variant == null) continue;

                var variantHolder = BuiltInRegistries.BLOCK.wrapAsHolder(variant);
                // Avoids adding the same variant holder twice, for example when two members share
                // a variant.
                if (!list.contains(variantHolder)) {
                    list.add(variantHolder);
                }
            }

            // Each tag is stored as an immutable copy, including tags that gained no variants.
            expanded.put(tagKey, List.copyOf(list));
        });

        return new TagLoader.LoadResult<>(loadResult.key(), expanded);
    }
}
