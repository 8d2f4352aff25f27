/*
 * Keeps glazing when the block under a glazed block changes. At the start of setBlock, if the
 * current block is a GlazedBlock and the incoming block has an entry in ALL_VARIANTS, the incoming
 * state is replaced by that variant. The structure is copied over, and the old tint, glass-present
 * and pane flags are carried across.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.GlazedBlock;
import dev.soltetia.GlazedStairBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(Level.class)
public class LevelMixin {
    @ModifyVariable(method = "setBlock(Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/block/state/BlockState;II)Z", at = @At("HEAD"), argsOnly = true)
    private BlockState retainGlass(BlockState state, BlockPos pos, BlockState oldState, int flags, int recursionLeft) {
        BlockState old = ((Level) (Object) this).getBlockState(pos);
        Block variant = Soltetia.ALL_VARIANTS.get(state.getBlock());
        // If either condition fails, for example when the new block has no glazed variant, the
        // incoming state is left untouched.
        if (!(old.getBlock() instanceof GlazedBlock) || variant == null) return state;
        return Soltetia.copyStructure(state, variant)
                .setValue(GlazedStairBlock.TINTED, old.getValue(GlazedStairBlock.TINTED))
                .setValue(GlazedStairBlock.GLASS_PRESENT, old.getValue(GlazedStairBlock.GLASS_PRESENT))
                .setValue(GlazedStairBlock.GLASS_PANE, old.getValue(GlazedStairBlock.GLASS_PANE));
    }
}
