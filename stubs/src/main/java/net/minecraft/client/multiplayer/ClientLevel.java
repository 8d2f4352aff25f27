// Stand-in for Minecraft (plain): the client's copy of the level, fed only by the server's block updates.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.CardinalLighting;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level implements BlockAndTintGetter {
    @Override public boolean isClientSide() { return true; }

    /** A block update from the server: the state (no neighbour updates of its own), then the block entity data. */
    public void receive(BlockPos pos, BlockState state, ClientboundBlockEntityDataPacket packet) {
        setBlock(pos, state, 2 | 16, 0);
        if (packet != null && getBlockEntity(pos) instanceof BlockEntity entity && entity.getType() == packet.type())
            entity.loadWithComponents(packet.tag());
    }

    public void clear() {
        states.clear();
        blockEntities.clear();
    }

    @Override public CardinalLighting cardinalLighting() { return CardinalLighting.DEFAULT; }
    @Override public int getBlockTint(BlockPos pos, ColorResolver resolver) { return resolver.getColor(pos); }
}
