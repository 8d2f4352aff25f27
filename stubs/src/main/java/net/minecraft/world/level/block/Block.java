// Stand-in for Minecraft (plain): a block with its states, default state, item and registry holder.
package net.minecraft.world.level.block;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.IdMapper;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final IdMapper<BlockState> BLOCK_STATE_REGISTRY = new IdMapper<>();
    private final Holder.Reference<Block> builtInRegistryHolder = new Holder.Reference<>(this);
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;

    public Block(Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        createBlockStateDefinition(builder);
        stateDefinition = builder.create(Block::defaultBlockState, BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {}
    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }
    public StateDefinition<Block, BlockState> getStateDefinition() { return stateDefinition; }
    public Holder.Reference<Block> builtInRegistryHolder() { return builtInRegistryHolder; }
    public BlockState getStateForPlacement(BlockPlaceContext context) { return defaultBlockState(); }
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, Player player, ItemStack stack) {}
    public SoundType getSoundType(BlockState state) { return properties.soundType(); }
    @Override public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    /** The default state with every property that this block shares (by identity) with the source state copied. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final BlockState withPropertiesOf(BlockState source) {
        BlockState state = defaultBlockState();
        for (Property property : source.getProperties())
            if (state.hasProperty(property)) state = state.setValue(property, source.getValue(property));
        return state;
    }

    /** A box given in pixels (sixteenths of a block). */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return Shapes.box(minX / 16, minY / 16, minZ / 16, maxX / 16, maxY / 16, maxZ / 16);
    }

    public static BlockState updateFromNeighbourShapes(BlockState state, Level level, BlockPos pos) {
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            state = state.updateShape(level, level, pos, direction, neighbor, level.getBlockState(neighbor), level.random);
        }
        return state;
    }

    /**
     * Minecraft destroys here only on the server, drops items only while flag 32 is clear, and
     * clears that flag before setBlock; this stub does none of the three.
     */
    public static void updateOrDestroy(BlockState old, BlockState updated, Level level, BlockPos pos, int flags, int recursionLeft) {
        if (updated == old) return;
        if (updated.isAir()) level.destroyBlock(pos, recursionLeft);
        else level.setBlock(pos, updated, flags, recursionLeft);
    }

    /** Drops computed with the block entity as loot parameter. */
    public static List<ItemStack> getDrops(BlockState state, BlockEntity entity) {
        // Minecraft also passes the level, origin and tool to the loot table; only the state and
        // block entity go in here.
        return state.getDrops(new LootParams.Builder().withParameter(LootContextParams.BLOCK_STATE, state).withOptionalParameter(LootContextParams.BLOCK_ENTITY, entity));
    }

    @Override public String toString() { return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}"; }
}
