/*
 * After each MappedRegistry.register call returns, every block registered outside the minecraft
 * namespace is passed to Soltetia.registerVariant. Entries of other registries and vanilla blocks
 * are ignored. Because every registration passes through this hook, any later non-vanilla block
 * registration is also seen.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistrationInfo;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(MappedRegistry.class)
public class RegistryMixin {
    @Inject(method = "register", at = @At("RETURN"))
    private void lateStructure(ResourceKey<?> key, Object value, RegistrationInfo info, CallbackInfoReturnable<?> result) {
        // The key check limits this to the block registry, and the pattern match gives the typed
        // block.
        if (key.isFor(Registries.BLOCK) && !key.identifier().getNamespace().equals("minecraft") && value instanceof Block block) {
            Soltetia.registerVariant(block);
        }
    }
}
