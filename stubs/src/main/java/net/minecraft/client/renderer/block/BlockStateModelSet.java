// Stand-in for Minecraft (plain): the world model of every block state.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Models bake on first lookup here, not at resource reload.
 */
public final class BlockStateModelSet {
    private final ModelManager models;

    public BlockStateModelSet(ModelManager models) { this.models = models; }

    public BlockStateModel get(BlockState state) { return models.bake(state); }

    public BlockStateModel missingModel() { return models.missing(); }
}
