// Stand-in for Minecraft (plain): the models of blocks drawn outside the world grid (moving blocks).
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockModelSet {
    private final ModelManager models;

    public BlockModelSet(ModelManager models) { this.models = models; }

    public BlockStateModel get(BlockState state) { return models.bake(state); }
}
