// Stand-in for Minecraft (plain): what a block-entity renderer extracted for one frame.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderState {
    public int lightCoords;

    /** The light where the block entity stands. */
    public static void extractBase(BlockEntity entity, BlockEntityRenderState state, ModelFeatureRenderer.CrumblingOverlay overlay) {
        state.lightCoords = BlockModelLighter.lightCoords((BlockAndTintGetter) entity.getLevel(), entity.getBlockPos());
    }
}
