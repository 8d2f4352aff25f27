package dev.soltetia.client;

import dev.soltetia.GlassGeometry;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.CardinalLighting;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;

/**
 * A view in which every position but {@code pos} holds {@code state}, so a connected-texture model draws the glass
 * as interior, without a frame of its own (the mod draws the borders). Everything else goes to the original view.
 */
public record InteriorGlassView(BlockAndTintGetter original, BlockPos pos, BlockState state) implements BlockAndTintGetter {
    /** True when a neighbour gives the glass a border band (the test OrdinaryGlassBorders draws one by). */
    public static boolean besideSupport(BlockGetter getter, BlockPos pos) {
        return !GlassGeometry.neighborBorderSolid(getter, pos).isEmpty();
    }

    @Override
    public BlockState getBlockState(BlockPos at) {
        return at.equals(pos) ? original.getBlockState(at) : state;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos at) {
        return original.getBlockEntity(at);
    }

    @Override
    public FluidState getFluidState(BlockPos at) {
        return original.getFluidState(at);
    }

    @Override
    public int getHeight() {
        return original.getHeight();
    }

    @Override
    public int getMinY() {
        return original.getMinY();
    }

    @Override
    public int getBrightness(LightLayer layer, BlockPos at) {
        return original.getBrightness(layer, at);
    }

    @Override
    public LevelLightEngine getLightEngine() {
        return original.getLightEngine();
    }

    @Override
    public CardinalLighting cardinalLighting() {
        return original.cardinalLighting();
    }

    @Override
    public int getBlockTint(BlockPos at, ColorResolver resolver) {
        return original.getBlockTint(at, resolver);
    }
}
