/*
 * Swaps the view argument at the start of the pane culling model's emission, so its neighbour
 * lookups go through GlassView. A view that is already a GlassView is passed through, so it is
 * never wrapped twice.
 */
package dev.soltetia.mixin;

import dev.soltetia.client.GlassView;

import net.minecraft.client.renderer.block.BlockAndTintGetter;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Wraps the view handed to Fusion's pane culling model in a GlassView. */
@Pseudo
@Mixin(targets = "com.supermartijn642.fusion.model.modifiers.block.PaneCullingBakedModel", remap = false)
public class FusionPaneCullingMixin {
    /**
     * Slot 2 is the view parameter, after the instance at 0 and the quad emitter at 1.
     */
    @ModifyVariable(method = "emitQuads", at = @At("HEAD"), argsOnly = true, index = 2)
    private BlockAndTintGetter attachedPaneView(BlockAndTintGetter source) { return source instanceof GlassView ? source : new GlassView(source); }
}
