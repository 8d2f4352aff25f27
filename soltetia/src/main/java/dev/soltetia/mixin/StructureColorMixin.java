package dev.soltetia.mixin;

import dev.soltetia.Soltetia;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Resolves tint sources against the original state, so variants are tinted like their base block. */
@Mixin(BlockColors.class)
public class StructureColorMixin {

    /**
     * Swaps the state argument before either tint lookup runs, so a variant resolves to the same
     * tint sources as its base block.
     */
    @ModifyVariable(method = {"getTintSources", "getTintSource"}, at = @At("HEAD"), argsOnly = true)
    private BlockState soltetia$source(BlockState state) {
        return Soltetia.originalState(state);
    }
}
