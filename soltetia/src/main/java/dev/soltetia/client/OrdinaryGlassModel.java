/*
 * Wraps a baked block-state model so that glass draws its normal quads plus the border quads from
 * OrdinaryGlassBorders. Parts, particle material and flags are taken from the wrapped model, with
 * 1 always ORed into the material flags. During emission, non-pane glass next to a support draws
 * its base quads through an InteriorGlassView, and the border quads are then emitted without
 * culling.
 */
package dev.soltetia.client;

import dev.soltetia.Soltetia;

import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.model.FabricBlockStateModel;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Ordinary model plus baked border quads. */
public final class OrdinaryGlassModel implements BlockStateModel, FabricBlockStateModel {
    /**
     * Model whose parts, particle material and base quads are reused unchanged.
     */
    private final BlockStateModel source;

    public OrdinaryGlassModel(BlockStateModel source) { this.source = source; }

    @Override public void collectParts(RandomSource random, List<BlockStateModelPart> parts) { source.collectParts(random, parts); }
    @Override public Material.Baked particleMaterial() { return source.particleMaterial(); }
    @Override public int materialFlags() { return source.materialFlags() | 1; }

    @Override
    public Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        return source.particleMaterial(level, pos, state);
    }

    @Override
    public int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) {
        return source.materialFlags(level, pos, state, random) | 1;
    }

    public Object createGeometryKey(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) { return null; }

    @Override
    public void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random, Predicate<Direction> cullTest) {
        // Only non-pane glass that InteriorGlassView.besideSupport accepts gets the substitute
        // view; panes always render against the level as given.
        boolean interior = !Soltetia.isPane(state.getBlock()) && InteriorGlassView.besideSupport(level, pos);
        BlockAndTintGetter baseView = interior ? new InteriorGlassView(level, pos, state) : level;
        source.emitQuads(emitter, baseView, pos, state, random, cullTest);
        // Borders are computed from the unwrapped level, because OrdinaryGlassBorders returns
        // nothing for an InteriorGlassView.
        for (BakedQuad quad : OrdinaryGlassBorders.quads(level, pos, state, particleMaterial(level, pos, state).sprite())) {
            // A null cull face keeps border quads from being culled against neighbours; panes turn
            // ambient occlusion off, and other glass leaves it at the renderer's default.
            emitter.fromBakedQuad(quad).cullFace(null).nominalFace(quad.direction()).ambientOcclusion(Soltetia.isPane(state.getBlock()) ? TriState.FALSE : TriState.DEFAULT).emit();
        }
    }
}
