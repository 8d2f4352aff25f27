/*
 * Wraps a BlockAndTintGetter so block-state queries report a filled glazed block as the glass it
 * holds, while block entities, fluids, height, light and tint still come from the wrapped getter.
 * material does the substitution and is also called directly by the renderer for the block being
 * drawn.
 */
package dev.soltetia.client;

import dev.soltetia.Soltetia;
import dev.soltetia.GlassGeometry;
import dev.soltetia.GlassInStairEntity;
import dev.soltetia.GlazedBlock;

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

/** Presents the glass's own block state in place of the carrier block; all other queries go to the original. */
public record GlassView(BlockAndTintGetter original) implements BlockAndTintGetter {
    /**
     * Returns the given state unchanged unless it is a GlazedBlock whose block entity at pos is a
     * filled GlassInStairEntity; panes then take the state GlassGeometry.paneState builds for that
     * level and position, and other glass its default state.
     */
    public static BlockState material(BlockGetter level, BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof GlazedBlock)
                || !(level.getBlockEntity(pos) instanceof GlassInStairEntity glass) || !glass.filled())
            return state;
        return Soltetia.isPane(glass.glass()) ? GlassGeometry.paneState(glass.glass(), level, pos)
                : glass.glass().defaultBlockState();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // The block entity check in material reads the wrapped getter, so substitution depends
        // only on the original world.
        return material(original, pos, original.getBlockState(pos));
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return original.getBlockEntity(pos);
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return original.getFluidState(pos);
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
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return original.getBrightness(layer, pos);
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
    public int getBlockTint(BlockPos pos, ColorResolver resolver) {
        return original.getBlockTint(pos, resolver);
    }
}
