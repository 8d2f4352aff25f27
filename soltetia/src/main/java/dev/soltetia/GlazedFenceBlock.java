/*
 * A fence block that can hold glass. Its state adds TINTED and the shared glass-presence and pane
 * flags, and each placed block owns a GlassInStairEntity that stores the glass. The outline
 * combines the fence structure with the glass. Collision, random ticks and drops go through the
 * original fence's state built by Soltetia.copyStructure, and drops also include the stored
 * glass's own drops. A server-side ticker calls refreshPaneConnections on the entity every tick.
 */
package dev.soltetia;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GlazedFenceBlock extends FenceBlock implements EntityBlock, GlazedBlock {
    /**
     * The same property instance as the stairs, so both read the same tint flag.
     */
    public static final BooleanProperty TINTED = GlazedStairBlock.TINTED;
    public final FenceBlock original;
    @Override public Block originalBlock() { return original; }

    public GlazedFenceBlock(FenceBlock original, Properties properties) {
        super(properties);
        this.original = original;
        // Default: untinted, with no glass and not a pane.
        registerDefaultState(defaultBlockState().setValue(TINTED,false)
                .setValue(GlazedStairBlock.GLASS_PRESENT,false).setValue(GlazedStairBlock.GLASS_PANE,false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block,BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(TINTED, GlazedStairBlock.GLASS_PRESENT, GlazedStairBlock.GLASS_PANE);
    }

    /**
     * A tinted fence fully dampens light (15) and, below, blocks skylight; untinted ones keep the
     * fence defaults.
     */
    @Override protected int getLightDampening(BlockState state) { return state.getValue(TINTED) ? 15 : super.getLightDampening(state); }
    @Override protected boolean propagatesSkylightDown(BlockState state) { return !state.getValue(TINTED) && super.propagatesSkylightDown(state); }

    @Override public BlockEntity newBlockEntity(BlockPos position,BlockState state) { return new GlassInStairEntity(position,state); }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level,BlockState state,BlockEntityType<T> type) {
        // Only the server ticks, and only for this mod's entity type; clients get null.
        return !level.isClientSide() && type == Soltetia.ENTITY_TYPE
                ? (tickLevel,position,tickState,entity) -> {
                    if (entity instanceof GlassInStairEntity glass) glass.refreshPaneConnections();
                } : null;
    }

    @Override
    protected boolean shouldChangedStateKeepBlockEntity(BlockState state) {
        // The entity survives state changes whenever the new block is any GlazedBlock, so the
        // stored glass is kept.
        return state.getBlock() instanceof GlazedBlock;
    }

    /**
     * Random ticks go to the original fence's state as built by Soltetia.copyStructure.
     */
    @Override protected boolean isRandomlyTicking(BlockState state) { return Soltetia.copyStructure(state,original).isRandomlyTicking(); }
    @Override protected void randomTick(BlockState state,ServerLevel level,BlockPos position,RandomSource random) {
        Soltetia.copyStructure(state,original).randomTick(level,position,random);
    }

    /**
     * Structure shape plus glass shape, with the glass added only when the entity exists and is
     * filled.
     */
    private VoxelShape combined(BlockState state,BlockGetter level,BlockPos position) {
        VoxelShape base = GlassGeometry.stairShape(state,level,position);
        return level.getBlockEntity(position) instanceof GlassInStairEntity glass && glass.filled()
                ? Shapes.or(base,GlassGeometry.glassShape(state,glass.glass(),level,position)) : base;
    }
    @Override protected VoxelShape getShape(BlockState state,BlockGetter level,BlockPos position,CollisionContext context) { return combined(state,level,position); }
    /**
     * Collision uses the original fence's collision for the same structure plus the glass shape.
     * Without an entity, AIR is passed as the glass.
     */
    @Override protected VoxelShape getCollisionShape(BlockState state,BlockGetter level,BlockPos position,CollisionContext context) {
        return Shapes.or(Soltetia.copyStructure(state,original).getCollisionShape(level,position,context),
                GlassGeometry.glassShape(state,level.getBlockEntity(position) instanceof GlassInStairEntity glass ? glass.glass() : Blocks.AIR,level,position));
    }
    /**
     * Pick-block yields the original fence item.
     */
    @Override protected ItemStack getCloneItemStack(LevelReader level,BlockPos position,BlockState state,boolean includeData) { return new ItemStack(original); }
    @Override protected List<ItemStack> getDrops(BlockState state,LootParams.Builder parameters) {
        // The original fence's drops are always included. The glass's default-state drops are
        // added only when the loot parameters carry a filled entity.
        List<ItemStack> drops = new ArrayList<>(Soltetia.copyStructure(state,original).getDrops(parameters));
        if (parameters.getOptionalParameter(LootContextParams.BLOCK_ENTITY) instanceof GlassInStairEntity glass && glass.filled())
            drops.addAll(glass.glass().defaultBlockState().getDrops(parameters));
        parameters.withParameter(LootContextParams.BLOCK_STATE,state);
        return drops;
    }
}
