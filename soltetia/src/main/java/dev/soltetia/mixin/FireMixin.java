/*
 * Makes fire use a GlazedBlock's original block when reading burn and ignite odds. At the start of
 * both methods, the state argument is swapped for the same structure on that original block. All
 * other states pass unchanged.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.GlazedBlock;

import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(FireBlock.class)
public class FireMixin {
    @ModifyVariable(method = {"getBurnOdds(Lnet/minecraft/world/level/block/state/BlockState;)I", "getIgniteOdds(Lnet/minecraft/world/level/block/state/BlockState;)I"}, at = @At("HEAD"), argsOnly = true)
    private BlockState source(BlockState state) {
        return state.getBlock() instanceof GlazedBlock glazed ? Soltetia.copyStructure(state, glazed.originalBlock()) : state;
    }
}
