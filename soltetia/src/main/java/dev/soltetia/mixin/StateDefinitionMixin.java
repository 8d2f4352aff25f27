package dev.soltetia.mixin;

import dev.soltetia.Soltetia;

import java.util.Map;
import java.util.function.Function;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(StateDefinition.Builder.class)
public class StateDefinitionMixin {
    @Shadow @Final private Map<String, Property<?>> properties;

    /**
     * Before the definition is created, a variant under construction takes every property of its
     * source that it does not define itself; other builders are left alone.
     */
    @SuppressWarnings("unchecked")
    @Inject(method = "create", at = @At("HEAD"))
    private void soltetia$sourceProperties(Function<?, ?> defaultState, StateDefinition.Factory<?, ?> factory, CallbackInfoReturnable<?> cir) {
        Soltetia.completeSourceProperties((StateDefinition.Builder<Block, BlockState>) (Object) this, properties.keySet());
    }
}
