// Stand-in for Minecraft (plain): the overridable behaviour of a block, its settings, and the state's view of it.
package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public abstract net.minecraft.world.item.Item asItem();

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getShape(state, level, pos, context);
    }
    /** Without a loot table every block drops itself. */
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        // Minecraft rolls the block's loot table here instead, and a block without one drops
        // nothing.
        ItemStack stack = new ItemStack(asItem());
        return stack.isEmpty() ? List.of() : List.of(stack);
    }
    protected boolean isRandomlyTicking(BlockState state) { return false; }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    /** Skylight passes through shapes that are not full cubes and hold no fluid. */
    protected boolean propagatesSkylightDown(BlockState state) {
        return !isFullBlock(getShape(state, EmptyBlockGetter.INSTANCE, BlockPos.ZERO, CollisionContext.empty())) && getFluidState(state).isEmpty();
    }
    /** Opaque full cubes stop light, anything else not passing skylight takes one level off. */
    protected int getLightDampening(BlockState state) {
        if (propagatesSkylightDown(state)) return 0;
        return state.canOcclude() && isFullBlock(state.getOcclusionShape()) ? 15 : 1;
    }
    protected boolean shouldChangedStateKeepBlockEntity(BlockState newState) { return false; }
    protected ItemStack getCloneItemStack(LevelReader level, BlockPos pos, BlockState state, boolean includeData) { return new ItemStack(asItem()); }
    protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                     BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return state;
    }
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return properties.replaceable; }
    protected boolean skipRendering(BlockState state, BlockState adjacent, Direction direction) { return false; }
    protected FluidState getFluidState(BlockState state) { return FluidState.EMPTY; }

    private static boolean isFullBlock(VoxelShape shape) { return Shapes.join(Shapes.block(), shape, BooleanOp.ONLY_FIRST).isEmpty(); }

    public static class Properties {
        private boolean canOcclude = true, replaceable;
        private SoundType soundType = SoundType.STONE;
        private int lightEmission;

        public static Properties of() { return new Properties(); }
        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = new Properties();
            copy.canOcclude = block.properties.canOcclude;
            copy.replaceable = block.properties.replaceable;
            copy.soundType = block.properties.soundType;
            copy.lightEmission = block.properties.lightEmission;
            return copy;
        }
        /** The registry keeps the id; nothing here needs it earlier. */
        public Properties setId(ResourceKey<Block> id) { return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        /** Shapes are never cached here, so every shape is already dynamic. */
        public Properties dynamicShape() { return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties sound(SoundType sound) { soundType = sound; return this; }
        public Properties lightLevel(int emission) { lightEmission = emission; return this; }
        public SoundType soundType() { return soundType; }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
        protected abstract BlockState asState();

        public Block getBlock() { return owner; }
        public boolean is(Block block) { return owner == block; }
        public boolean isAir() { return owner instanceof AirBlock; }
        public boolean hasBlockEntity() { return owner instanceof EntityBlock; }
        public VoxelShape getShape(BlockGetter level, BlockPos pos) { return getShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.getShape(asState(), level, pos, context); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) { return getCollisionShape(level, pos, CollisionContext.empty()); }
        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getCollisionShape(asState(), level, pos, context);
        }
        public boolean canOcclude() { return owner.properties.canOcclude; }
        public VoxelShape getOcclusionShape() { return canOcclude() ? getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO) : Shapes.empty(); }
        /** The shape covers the whole face on that side of the block. */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            double in = 1e-7, x = face.getStepX(), y = face.getStepY(), z = face.getStepZ();
            VoxelShape sheet = Shapes.box(x > 0 ? 1 - in : 0, y > 0 ? 1 - in : 0, z > 0 ? 1 - in : 0,
                    x < 0 ? in : 1, y < 0 ? in : 1, z < 0 ? in : 1);
            // This tests the outline shape from getShape, whereas Minecraft tests the block's
            // support shape.
            return Shapes.join(sheet, getShape(level, pos), BooleanOp.ONLY_FIRST).isEmpty();
        }
        public int getLightDampening() { return owner.getLightDampening(asState()); }
        public boolean propagatesSkylightDown() { return owner.propagatesSkylightDown(asState()); }
        public int getLightEmission() { return owner.properties.lightEmission; }
        public SoundType getSoundType() { return owner.getSoundType(asState()); }
        public FluidState getFluidState() { return owner.getFluidState(asState()); }
        public boolean isRandomlyTicking() { return owner.isRandomlyTicking(asState()); }
        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) { owner.randomTick(asState(), level, pos, random); }
        public List<ItemStack> getDrops(LootParams.Builder params) { return owner.getDrops(asState(), params); }
        public ItemStack getCloneItemStack(LevelReader level, BlockPos pos, boolean includeData) {
            return owner.getCloneItemStack(level, pos, asState(), includeData);
        }
        public BlockState updateShape(LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction direction,
                                      BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            return owner.updateShape(asState(), level, ticks, pos, direction, neighborPos, neighborState, random);
        }
        public void updateNeighbourShapes(Level level, BlockPos pos, int flags) { updateNeighbourShapes(level, pos, flags, 512); }
        /** Every neighbour recomputes its shape against this state and is replaced or destroyed accordingly. */
        public void updateNeighbourShapes(Level level, BlockPos pos, int flags, int recursionLeft) {
            // Neighbours are visited in Direction.values() order, not Minecraft's west, east,
            // north, south, down, up order.
            for (Direction direction : Direction.values()) {
                BlockPos neighborPos = pos.relative(direction);
                BlockState neighbor = level.getBlockState(neighborPos);
                BlockState updated = neighbor.updateShape(level, level, neighborPos, direction.getOpposite(), pos, asState(), level.random);
                Block.updateOrDestroy(neighbor, updated, level, neighborPos, flags, recursionLeft);
            }
        }
        public boolean canSurvive(LevelReader level, BlockPos pos) { return owner.canSurvive(asState(), level, pos); }
        public boolean canBeReplaced(BlockPlaceContext context) { return owner.canBeReplaced(asState(), context); }
        public boolean skipRendering(BlockState adjacent, Direction direction) { return owner.skipRendering(asState(), adjacent, direction); }
        /** Asked of the old state when the block changes to newState: whether its block entity stays. */
        public boolean shouldChangedStateKeepBlockEntity(BlockState newState) { return owner.shouldChangedStateKeepBlockEntity(newState); }
        /** Nothing is cached here; shapes and light are computed when asked. */
        public void initCache() {}
        @Override public String toString() {
            String values = valuesText();
            // Gives the bare registry key, where Minecraft's Block prints as Block{key}.
            return BuiltInRegistries.BLOCK.getKey(owner) + (values.isEmpty() ? "" : "[" + values + "]");
        }
    }
}
