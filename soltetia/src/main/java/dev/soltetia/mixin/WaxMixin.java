package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.GlazedBlock;

import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/** Looks up the waxed form of a glazed block through its original block, with the
 *  glazed state's structure copied over. */
@Mixin(HoneycombItem.class)
public class WaxMixin {

    /**
     * A glazed state becomes its original block with the same structure, so the waxed lookup finds
     * the base block's entry. Other states pass through unchanged.
     */
    @ModifyVariable(method = "getWaxed", at = @At("HEAD"), argsOnly = true)
    private static BlockState soltetia$source(BlockState waxed) {
        return waxed.getBlock() instanceof GlazedBlock glazed
                ? Soltetia.copyStructure(waxed, glazed.originalBlock())
                : waxed;
    }
}
