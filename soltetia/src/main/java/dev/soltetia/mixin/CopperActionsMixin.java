/*
 * At the start of the axe's new-state evaluation, a GlazedBlock state is swapped for the same
 * structure on its original block, so the axe's lookups see the underlying block and not the
 * glazed one.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.GlazedBlock;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(AxeItem.class)
public class CopperActionsMixin {
    @ModifyVariable(method = "evaluateNewBlockState", at = @At("HEAD"), argsOnly = true)
    private BlockState source(BlockState state) {
        return state.getBlock() instanceof GlazedBlock glazed ? Soltetia.copyStructure(state, glazed.originalBlock()) : state;
    }
}
