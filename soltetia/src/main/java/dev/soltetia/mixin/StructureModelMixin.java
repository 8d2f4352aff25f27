/*
 * Redirects block-state model lookups to the original state at entry. Then, for glass blocks when
 * the Fabric Renderer API mod is loaded, it swaps the returned model for an OrdinaryGlassModel
 * wrapper that is reused for each wrapped model instance.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.client.OrdinaryGlassModel;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.block.BlockStateModelSet;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** With the Fabric Renderer API present, glass block models are wrapped in an
 *  OrdinaryGlassModel, cached per model. Lookups resolve against the original state. */
@Mixin(BlockStateModelSet.class)
public class StructureModelMixin {

    /**
     * Keys are compared by identity, so each distinct model object gets its own single wrapper.
     * The synchronized view makes each computeIfAbsent call atomic.
     */
    @Unique
    private final Map<BlockStateModel, BlockStateModel> soltetia$models =
            Collections.synchronizedMap(new IdentityHashMap<>());

    @Inject(method = "get", at = @At("RETURN"), cancellable = true)
    private void soltetia$ordinaryBorders(BlockState state, CallbackInfoReturnable<BlockStateModel> cir) {
        if (!Soltetia.isGlass(state.getBlock())) return;
        if (!FabricLoader.getInstance().isModLoaded("fabric-renderer-api-v1")) return;
        BlockStateModel model = cir.getReturnValue();
        // Keeps a model that is already a wrapper from being wrapped a second time.
        if (model instanceof OrdinaryGlassModel) return;
        cir.setReturnValue(soltetia$models.computeIfAbsent(model, OrdinaryGlassModel::new));
    }

    /**
     * Runs at HEAD, before the lookup, so variants read their base block's entry.
     */
    @ModifyVariable(method = "get", at = @At("HEAD"), argsOnly = true)
    private BlockState soltetia$source(BlockState state) {
        return Soltetia.originalState(state);
    }
}
