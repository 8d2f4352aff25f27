/*
 * Decides face culling for glass beside a glazed block whose GLASS_PRESENT flag is set. If the
 * neighbour holds block glass, the shared face is always hidden. If it holds a pane, the face is
 * hidden only when this state is a pane connected horizontally toward it. Every other case falls
 * back to vanilla.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.GlazedBlock;
import dev.soltetia.GlazedStairBlock;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockBehaviour.BlockStateBase.class)
public class GlassFaceMixin {
    @Inject(method = "skipRendering", at = @At("HEAD"), cancellable = true)
    private void connectedGlass(BlockState adjacent, Direction direction, CallbackInfoReturnable<Boolean> info) {
        BlockState state = (BlockState) (Object) this;
        if (!Soltetia.isGlass(state.getBlock()) || !(adjacent.getBlock() instanceof GlazedBlock) || !adjacent.getValue(GlazedStairBlock.GLASS_PRESENT)) return;
        // GLASS_PANE false means the neighbour holds block glass, so any glass face against it is
        // hidden.
        if (!adjacent.getValue(GlazedStairBlock.GLASS_PANE)) info.setReturnValue(true);
        else if (Soltetia.isPane(state.getBlock()) && direction.getAxis().isHorizontal() && state.getValue(IronBarsBlock.PROPERTY_BY_DIRECTION.get(direction))) info.setReturnValue(true);
    }
}
