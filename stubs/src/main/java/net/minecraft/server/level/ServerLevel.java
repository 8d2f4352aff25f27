// Stand-in for Minecraft (plain): the server's level: sends block changes to the client level, ticks block
// entities, and saves and reloads its block entities.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    private final ClientLevel client;

    public ServerLevel(ClientLevel client) { this.client = client; }

    @Override public boolean isClientSide() { return false; }
    public ClientLevel client() { return client; }

    /** The client gets the new state and, through the block entity's update packet, its data. */
    @Override public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {
        BlockEntity entity = getBlockEntity(pos);
        client.receive(pos, state, entity == null ? null : entity.getUpdatePacket());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            BlockState state = entity.getBlockState();
            if (blockEntities.get(entity.getBlockPos()) != entity || !(state.getBlock() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.getTicker(this, state, (BlockEntityType) entity.getType());
            if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
        }
    }

    /** Saves every block entity, loads them back from that data, and sends the whole level to a fresh client level. */
    public void reload() {
        Map<BlockPos, CompoundTag> saved = new LinkedHashMap<>();
        blockEntities.forEach((pos, entity) -> saved.put(pos, entity.saveWithFullMetadata(null)));
        blockEntities.clear();
        saved.forEach((pos, tag) -> {
            BlockEntity entity = BlockEntity.loadStatic(pos, getBlockState(pos), tag);
            if (entity == null) return;
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        });
        client.clear();
        states.forEach((pos, state) -> sendBlockUpdated(pos, state, state, 2));
    }
}
