/*
 * Hooks the neighbour cache of an optional connected-texture mod. When the cached block is glass,
 * each state it returns is replaced by GlassView.material for the position at that offset. Because
 * of @Pseudo, the mixin is skipped when the target class is absent, and remap = false keeps the
 * names as written.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.client.GlassView;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.supermartijn642.fusion.texture.types.connecting.SurroundingBlockCache", remap = false)
public class FusionGlassMixin {
    /**
     * Shadowed cache fields: the block view, the base position and the array of cached states.
     */
    @Shadow @Final private BlockAndTintGetter level;
    @Shadow @Final private BlockPos pos;
    @Shadow @Final private BlockState[] states;

    @Inject(method = "getState", at = @At("RETURN"), cancellable = true)
    private void glassMaterial(int x, int y, int z, CallbackInfoReturnable<BlockState> info) {
        // The hook acts only when a view exists and states[13] holds glass; the requested offset
        // is added to the base position to find the neighbour it reinterprets.
        if (level != null && states[13] != null && Soltetia.isGlass(states[13].getBlock())) {
            info.setReturnValue(GlassView.material(level, pos.offset(x, y, z), info.getReturnValue()));
        }
    }
}
