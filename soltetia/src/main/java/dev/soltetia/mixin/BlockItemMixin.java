package dev.soltetia.mixin;

import dev.soltetia.Placement;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.UseOnContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockItem.class)
public class BlockItemMixin {
    /**
     * Hands the item's block to Placement.glass before vanilla placement; its answer replaces the
     * vanilla one unless it is null, which leaves vanilla placement alone.
     */
    @Inject(method = "useOn", at = @At("HEAD"), cancellable = true)
    private void soltetia$glass(UseOnContext context, CallbackInfoReturnable<InteractionResult> cir) {
        InteractionResult result = Placement.glass(context, ((BlockItem) (Object) this).getBlock());
        if (result != null) cir.setReturnValue(result);
    }
}
