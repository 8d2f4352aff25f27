/*
 * Hooks the BlockEntityType class so that Soltetia.registerEntities runs once, right after that
 * class's static initializer completes.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;

import net.minecraft.world.level.block.entity.BlockEntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockEntityType.class)
public class EntityTypesMixin {
	/**
	 * TAIL of <clinit> means every vanilla static block entity type field is already assigned
	 * before registration runs.
	 */
	@Inject(method = "<clinit>", at = @At("TAIL"))
	private static void register(CallbackInfo ci) {
		Soltetia.registerEntities();
	}
}
