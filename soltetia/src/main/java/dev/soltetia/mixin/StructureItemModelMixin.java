package dev.soltetia.mixin;

import dev.soltetia.Soltetia;

import net.minecraft.client.renderer.block.BlockModelSet;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Looks up block models by the original state, so variants use their base block's model. */
@Mixin(BlockModelSet.class)
public class StructureItemModelMixin {

    /**
     * Replaces the state argument before the lookup runs, so a variant gets its base block's model
     * rather than needing its own.
     */
    @ModifyVariable(method = "get", at = @At("HEAD"), argsOnly = true)
    private BlockState soltetia$source(BlockState state) {
        return Soltetia.originalState(state);
    }
}
