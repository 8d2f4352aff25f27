/*
 * Appends OrdinaryGlassBorders quads after vanilla tesselation finishes, for glass blocks only.
 * Each quad is lit by one shared BlockModelLighter, with flat lighting for panes and ambient
 * occlusion for other glass. It is then written to the same output at the block's offset.
 */
package dev.soltetia.mixin;

import com.mojang.blaze3d.vertex.QuadInstance;

import dev.soltetia.Soltetia;
import dev.soltetia.client.OrdinaryGlassBorders;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.renderer.block.BlockQuadOutput;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Renderer path for ordinary glass models when the Fabric Renderer API is not loaded.
 * Border quads are appended after the vanilla block has been tesselated.
 */
@Mixin(ModelBlockRenderer.class)
public class OrdinaryGlassRendererMixin {
    @Inject(method = "tesselateBlock", at = @At("RETURN"))
    private void soltetia$frames(BlockQuadOutput output, float x, float y, float z, BlockAndTintGetter level, BlockPos pos, BlockState state, BlockStateModel model, long seed, CallbackInfo ci) {
        if (!Soltetia.isGlass(state.getBlock()) || FabricLoader.getInstance().isModLoaded("fabric-renderer-api-v1")) return;
        // A single lighter serves every quad of the block, and each quad gets a fresh QuadInstance
        // to receive its lighting.
        BlockModelLighter lighter = new BlockModelLighter();
        for (BakedQuad quad : OrdinaryGlassBorders.quads(level, pos, state, model.particleMaterial().sprite())) {
            QuadInstance instance = new QuadInstance();
            if (Soltetia.isPane(state.getBlock())) {
                // Panes use flat lighting, in line with the ambient occlusion that
                // OrdinaryGlassModel turns off for panes.
                lighter.prepareQuadFlat(level, state, pos, -1, quad, instance);
            } else {
                lighter.prepareQuadAmbientOcclusion(level, state, pos, quad, instance);
            }
            // The quads use the same output and offset as the vanilla block, so they land at that
            // block's position.
            output.put(x, y, z, quad, instance);
        }
    }
}
