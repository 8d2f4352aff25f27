/*
 * Handles using a glass item on a stair, slab or fence. After sneak, permission and fill checks,
 * it swaps the block for its glazed variant with glass flags set, but only on the server. It then
 * stores the glass and a pane axis in the block entity, takes one item and plays the glass's place
 * sound. upperStep and doorFacing are small helpers based on stair facing.
 */
package dev.soltetia;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.Vec3;

public final class Placement {
    /**
     * Returns null for uses this method does not take: a non-glass item, another block type, a
     * sneaking player or no glazed variant. It returns FAIL when the use is taken but refused, and
     * SUCCESS otherwise.
     */
    public static InteractionResult glass(UseOnContext context, Block glass) {
        if (!Soltetia.isGlass(glass)) {
            return null;
        }
        Level level = context.getLevel();
        BlockPos position = context.getClickedPos();
        BlockState current = level.getBlockState(position);
        if (!(current.getBlock() instanceof StairBlock) && !(current.getBlock() instanceof SlabBlock)
                && !(current.getBlock() instanceof FenceBlock))
            return null;
        Player player = context.getPlayer();
        if (player != null && player.isShiftKeyDown()) {
            return null;
        }
        // A double slab has no room for glass, so the use is refused rather than passed on.
        if (current.hasProperty(SlabBlock.TYPE) && current.getValue(SlabBlock.TYPE) == SlabType.DOUBLE) {
            return InteractionResult.FAIL;
        }
        // A missing player gives FAIL here; it is checked only after the sneak test.
        if (player == null || !level.mayInteract(player, position)
                || !player.mayUseItemAt(position, context.getClickedFace(), context.getItemInHand())) {
            return InteractionResult.FAIL;
        }
        // A block entity that already holds glass refuses a second fill.
        if (level.getBlockEntity(position) instanceof GlassInStairEntity entity && entity.filled()) {
            return InteractionResult.FAIL;
        }
        // A block that is already glazed is its own variant, so refilling it keeps its type.
        Block variant = current.getBlock() instanceof GlazedBlock
                ? current.getBlock()
                : Soltetia.ALL_VARIANTS.get(current.getBlock());
        if (variant == null)
            return null;
        // On the client nothing changes and SUCCESS is returned; the state change and item use
        // happen only on the server.
        if (!level.isClientSide()) {
            BlockState target = Soltetia.copyStructure(current, variant)
                    .setValue(GlazedStairBlock.TINTED, Soltetia.blocksLight(glass))
                    .setValue(GlazedStairBlock.GLASS_PRESENT, true)
                    .setValue(GlazedStairBlock.GLASS_PANE, Soltetia.isPane(glass));
            // Full glass clears waterlogging; a pane keeps whatever the copied state had.
            if (!Soltetia.isPane(glass))
                target = target.setValue(StairBlock.WATERLOGGED, false);
            // Flag 3 both notifies neighbours and sends the change to clients.
            if (!level.setBlock(position, target, 3))
                return InteractionResult.FAIL;
            // The glazed state must create a GlassInStairEntity; if none exists, this throws after
            // the block has already been replaced.
            if (!(level.getBlockEntity(position) instanceof GlassInStairEntity stairGlass)) {
                throw new IllegalStateException("Missing stair glass entity");
            }
            // The pane lies perpendicular to the clicked side face, or to the player's facing when
            // the top or bottom is clicked. Example: clicking a north face (Z axis) gives pane
            // axis X.
            stairGlass.setPaneAxis((context.getClickedFace().getAxis().isHorizontal()
                    ? context.getClickedFace()
                    : context.getHorizontalDirection()).getAxis() == Direction.Axis.X
                            ? Direction.Axis.Z
                            : Direction.Axis.X);
            stairGlass.setGlass(glass);
            context.getItemInHand().consume(1, player);
            // The sound uses the glass block's own sound type, with volume (v + 1) / 2 and pitch
            // scaled by 0.8.
            SoundType sound = glass.defaultBlockState().getSoundType();
            level.playSound(null, position, sound.getPlaceSound(), SoundSource.BLOCKS,
                    (sound.getVolume() + 1) / 2, sound.getPitch() * 0.8F);
            level.gameEvent(player, GameEvent.BLOCK_CHANGE, position);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * True when the hit lies in the half of the block toward FACING, with 0.5 counting as inside.
     * Example: for EAST, x = 0.75 gives true and x = 0.25 gives false; a vertical facing gives
     * false.
     */
    public static boolean upperStep(BlockState state, Vec3 hit, BlockPos position) {
        Direction facing = state.getValue(StairBlock.FACING);
        double x = hit.x - position.getX(), z = hit.z - position.getZ();
        return switch (facing) {
            case EAST -> x >= 0.5D;
            case WEST -> x <= 0.5D;
            case SOUTH -> z >= 0.5D;
            case NORTH -> z <= 0.5D;
            default -> false;
        };
    }

    /**
     * Returns the side opposite FACING, so NORTH gives SOUTH.
     */
    public static Direction doorFacing(BlockState state) {
        return state.getValue(StairBlock.FACING).getOpposite();
    }
}
