/*
 * Changes fence connections so that glass never connects, and a GlazedBlock connects exactly as
 * its original block with the same structure would.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.GlazedBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FenceBlock.class)
public class FenceMixin {
    @Inject(method = "connectsTo", at = @At("HEAD"), cancellable = true)
    private void structuralConnections(BlockState state, boolean sturdy, Direction direction, CallbackInfoReturnable<Boolean> info) {
        if (Soltetia.isGlass(state.getBlock())) {
            info.setReturnValue(false);
        } else if (state.getBlock() instanceof GlazedBlock glazed) {
            // The structure is copied onto the original block and vanilla connectsTo is asked
            // again, with sturdiness measured in an empty world at the origin, so the real
            // neighbours of the glazed block play no part.
            BlockState structure = Soltetia.copyStructure(state, glazed.originalBlock());
            info.setReturnValue(((FenceBlock) (Object) this).connectsTo(structure, structure.isFaceSturdy(EmptyBlockGetter.INSTANCE, BlockPos.ZERO, direction), direction));
        }
    }
}
