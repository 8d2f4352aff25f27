// Stand-in for Fusion (plain): wraps a pane model and drops the pane's faces toward each side where it connects to
// another pane (read from the view it is given).
package com.supermartijn642.fusion.model.modifiers.block;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;

public class PaneCullingBakedModel implements BlockStateModel {
    private final BlockStateModel base;

    public PaneCullingBakedModel(BlockStateModel base) { this.base = base; }

    @Override public void collectParts(RandomSource random, List<BlockStateModelPart> parts) { base.collectParts(random, parts); }
    @Override public Material.Baked particleMaterial() { return base.particleMaterial(); }
    @Override public int materialFlags() { return base.materialFlags(); }

    @Override
    public void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random,
                          Predicate<Direction> cullTest) {
        Set<Direction> inner = EnumSet.noneOf(Direction.class);
        for (Direction side : Direction.Plane.HORIZONTAL)
            if (state.getValue(IronBarsBlock.PROPERTY_BY_DIRECTION.get(side))
                    && level.getBlockState(pos.relative(side)).getBlock() instanceof IronBarsBlock) inner.add(side);
        base.emitQuads(emitter, level, pos, state, random, cullTest.or(inner::contains));
    }

    @Override public String toString() { return "fusion pane culling " + base; }
}
