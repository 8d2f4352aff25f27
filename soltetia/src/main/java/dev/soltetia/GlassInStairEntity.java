/*
 * Block entity that stores which glass block sits inside a glazed stair or fence and the axis a
 * pane lies along, saves both and sends them to clients. setGlass and loading raise a pending
 * flag. refreshPaneConnections clears that flag once on the server, aligns the block state's glass
 * flags with the stored glass and recomputes neighbour shapes. It is called directly from setGlass
 * and from the server ticker that GlazedFenceBlock installs.
 */
package dev.soltetia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class GlassInStairEntity extends BlockEntity {
    /**
     * Starts as AIR; filled() reports whether the stored block passes Soltetia.isGlass.
     */
    private Block glass = Blocks.AIR;
    /**
     * Starts true so a newly created or loaded entity gets one refresh on the next
     * refreshPaneConnections call.
     */
    private boolean refreshConnections = true;
    private Direction.Axis paneAxis = Direction.Axis.X;

    public Direction.Axis paneAxis() { return paneAxis; }
    /**
     * Any axis other than Z, including Y or null, is stored as X; setChanged marks the entity for
     * saving.
     */
    public void setPaneAxis(Direction.Axis axis) { paneAxis = axis == Direction.Axis.Z ? Direction.Axis.Z : Direction.Axis.X; setChanged(); }

    public GlassInStairEntity(BlockPos position, BlockState state){
        super(Soltetia.ENTITY_TYPE,position,state);
    }
    public Block glass(){
        return glass;
    }
    public boolean filled(){
         return Soltetia.isGlass(glass); }
    
    /**
     * Blocks that fail Soltetia.isGlass are rejected, so the field only holds such a block or
     * AIR.
     */
    public void setGlass(Block glass){
        if(!Soltetia.isGlass(glass))
            throw new IllegalArgumentException("Invalid stair glass");
        this.glass=glass;
        setChanged();
        refreshConnections=true;
        // Outside a level the pending flag stays set, so the refresh happens later. In a level,
        // flag 3 resends the block so clients get the new glass via getUpdateTag.
        if(level!=null){
            level.sendBlockUpdated(worldPosition,getBlockState(),getBlockState(),3);
            refreshPaneConnections();
        }
    }

    public void refreshPaneConnections() {
        // Returns without clearing the flag on the client, when detached or when empty, so a later
        // call retries.
        if (!refreshConnections || level == null || level.isClientSide() || !filled())
            return;
        // Cleared first so one request leads to at most one pass.
        refreshConnections = false;
        BlockState state = getBlockState();
        // Only states that carry GLASS_PRESENT are rewritten, and only when presence is false or
        // GLASS_PANE disagrees with the glass. For example, pane glass with GLASS_PANE false sets
        // both flags true.
        if (state.hasProperty(GlazedStairBlock.GLASS_PRESENT) && (!state.getValue(GlazedStairBlock.GLASS_PRESENT)
                || state.getValue(GlazedStairBlock.GLASS_PANE) != Soltetia.isPane(glass))) {
            level.setBlock(worldPosition, state.setValue(GlazedStairBlock.GLASS_PRESENT, true)
                    .setValue(GlazedStairBlock.GLASS_PANE, Soltetia.isPane(glass)), 3);
        }
        // getBlockState is re-read because the setBlock above may have replaced the state. Fence
        // connection properties are then recomputed from the neighbours' shapes.
        if (getBlockState().getBlock() instanceof GlazedFenceBlock) {
            BlockState updated = Block.updateFromNeighbourShapes(getBlockState(), level, worldPosition);
            // Identity comparison: the level is written only when a different state instance comes
            // back.
            if (updated != getBlockState())
                level.setBlock(worldPosition, updated, 3);
        }
        getBlockState().updateNeighbourShapes(level, worldPosition, 3);
    }

    @Override
    protected void saveAdditional(ValueOutput output){
        super.saveAdditional(output);
        // Glass is stored as its registry id string; AIR is saved the same way.
        output.putString("glass",BuiltInRegistries.BLOCK.getKey(glass).toString());
        output.putString("pane_axis", paneAxis.getName());
    }

    @Override
    protected void loadAdditional(ValueInput input){
        super.loadAdditional(input);
        // A missing key falls back to the air id, and an unparsable id gives AIR. A block that
        // fails isGlass is replaced by AIR, the same rule setGlass enforces.
        Identifier id = Identifier.tryParse(input.getStringOr("glass", "minecraft:air"));
        Block loaded = id == null ? Blocks.AIR : BuiltInRegistries.BLOCK.getValue(id);
        glass=Soltetia.isGlass(loaded)?loaded:Blocks.AIR;
        refreshConnections = true;
        // Any value other than "z", including a missing key, loads as X, matching setPaneAxis.
        paneAxis = input.getStringOr("pane_axis", "x").equals("z") ? Direction.Axis.Z : Direction.Axis.X;
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket(){
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries){
        // The client update tag is the full saved data, so glass and pane_axis reach the client.
        return saveWithoutMetadata(registries);
    }
}
