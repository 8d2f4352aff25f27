// Stand-in for Minecraft (plain): the names of loot parameters.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class LootContextParams {
    public static final Key<BlockState> BLOCK_STATE = new Key<>("block_state");
    public static final Key<BlockEntity> BLOCK_ENTITY = new Key<>("block_entity");

    public record Key<T>(String name) {}
}
