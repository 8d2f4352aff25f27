// Stand-in for Minecraft (plain): a level: block states and block entities by position, with block changes,
// neighbour shape updates, sky light from the blocks above, and a log of what happened for the console.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;

public abstract class Level implements LevelReader, ScheduledTickAccess {
    public final RandomSource random = RandomSource.create(0L);
    /** What happened since the console last read it (server only). */
    public final List<String> log = new ArrayList<>();
    protected final Map<BlockPos, BlockState> states = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final LevelLightEngine lightEngine = new LevelLightEngine(this);

    public abstract boolean isClientSide();

    @Override public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
    @Override public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    @Override public int getHeight() { return 384; }
    @Override public int getMinY() { return -64; }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }

    /**
     * Flags: 2 sends the change to the client, 16 skips the neighbours' shape updates. The block entity stays
     * when the block stays or the old state keeps it for the new one; otherwise it goes and the new block's is created.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null && (!state.hasBlockEntity() || old.getBlock() != state.getBlock() && !old.shouldChangedStateKeepBlockEntity(state))) {
            blockEntities.remove(pos);
            entity = null;
        }
        if (entity != null) entity.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock block && (entity = block.newBlockEntity(pos, state)) != null) {
            entity.setLevel(this);
            blockEntities.put(pos, entity);
        }
        if (!isClientSide()) log.add("set " + pos + " " + state);
        if ((flags & 2) != 0) sendBlockUpdated(pos, old, state, flags);
        if ((flags & 16) == 0 && recursionLeft > 0) state.updateNeighbourShapes(this, pos, flags, recursionLeft - 1);
        return true;
    }

    /** Breaks the block: its drops (with its block entity) are logged, then it turns to air. */
    public boolean destroyBlock(BlockPos pos, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (!isClientSide())
            for (ItemStack drop : Block.getDrops(state, getBlockEntity(pos))) log.add("drop " + pos + " " + drop);
        gameEvent(null, GameEvent.BLOCK_DESTROY, pos);
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3, recursionLeft);
    }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState state, int flags) {}

    /** Players may act inside the build height. */
    public boolean mayInteract(Player player, BlockPos pos) { return pos.getY() >= getMinY() && pos.getY() < getMinY() + getHeight(); }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        log.add("sound " + sound.location() + " " + pos + " volume " + volume + " pitch " + pitch);
    }

    public void gameEvent(Player player, GameEvent event, BlockPos pos) { log.add("event " + event.id() + " " + pos); }

    /**
     * Sky light falls from above the highest block of the column: blocks that pass skylight keep it, others take
     * their light dampening (at least one) off. Block light is the light the block itself gives.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        if (layer == LightLayer.BLOCK) return getBlockState(pos).getLightEmission();
        int top = states.keySet().stream().filter(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ())
                .mapToInt(BlockPos::getY).max().orElse(pos.getY());
        int light = 15;
        for (int y = top; y >= pos.getY() && light > 0; y--) {
            BlockState state = getBlockState(new BlockPos(pos.getX(), y, pos.getZ()));
            if (!state.propagatesSkylightDown()) light = Math.max(0, light - Math.max(1, state.getLightDampening()));
        }
        return light;
    }

    public LevelLightEngine getLightEngine() { return lightEngine; }
}
