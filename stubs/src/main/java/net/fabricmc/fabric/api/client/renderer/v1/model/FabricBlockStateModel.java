// Stand-in for Fabric API (plain): the renderer API's view of a block model; by default a model emits its baked
// quads, each with its cull face, skipping the faces the cull test hides.
package net.fabricmc.fabric.api.client.renderer.v1.model;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface FabricBlockStateModel {
    default void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random,
                           Predicate<Direction> cullTest) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        ((BlockStateModel) this).collectParts(random, parts);
        for (BlockStateModelPart part : parts)
            for (Direction side : ModelBlockRenderer.SIDES) {
                if (side != null && cullTest.test(side)) continue;
                // Each quad keeps the DEFAULT ambient occlusion that fromBakedQuad sets; Fabric
                // API's default also marks quads of parts without ambient occlusion FALSE.
                for (BakedQuad quad : part.getQuads(side)) emitter.fromBakedQuad(quad).cullFace(side).emit();
            }
    }

    default Material.Baked particleMaterial(BlockAndTintGetter level, BlockPos pos, BlockState state) {
        return ((BlockStateModel) this).particleMaterial();
    }

    default int materialFlags(BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random) {
        return ((BlockStateModel) this).materialFlags();
    }
}
