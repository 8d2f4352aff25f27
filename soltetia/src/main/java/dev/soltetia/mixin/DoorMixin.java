/*
 * Adapts door placement and survival on top of stairs. For both placement and hinge choice, the
 * horizontal direction comes from Placement.doorFacing of the stair below instead of the player's
 * facing. Above a stair, placement is allowed only when the top face of the upper step is clicked
 * at a point inside the stair shape; otherwise it is cancelled. A lower door half standing on a
 * stair survives only while its facing matches the stair.
 */
package dev.soltetia.mixin;

import dev.soltetia.GlassGeometry;
import dev.soltetia.Placement;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DoorBlock.class)
public class DoorMixin {
    /**
     * Redirecting in both methods keeps the hinge side consistent with the facing used for
     * placement.
     */
    @Redirect(method = {"getStateForPlacement", "getHinge"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/context/BlockPlaceContext;getHorizontalDirection()Lnet/minecraft/core/Direction;"))
    private Direction alignHinge(BlockPlaceContext context) {
        BlockState support = context.getLevel().getBlockState(context.getClickedPos().below());
        return support.getBlock() instanceof StairBlock ? Placement.doorFacing(support) : context.getHorizontalDirection();
    }

    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void step(BlockPlaceContext context, CallbackInfoReturnable<BlockState> info) {
        BlockPos support = context.getClickedPos().below();
        BlockState supportState = context.getLevel().getBlockState(support);
        if (!(supportState.getBlock() instanceof StairBlock)) return;
        // A null result means vanilla already refused placement, so nothing is changed.
        if (info.getReturnValue() == null) return;
        if (context.getClickedFace() == Direction.UP && Placement.upperStep(supportState, context.getClickLocation(), support)) {
            // Worked example: clicking the top of the full step gives 1.0, which passes the 0.999
            // test, while clicking the half-step top gives 0.5 and falls through to cancellation.
            double y = context.getClickLocation().y - support.getY();
            if (y >= 0.999) {
                VoxelShape shape = GlassGeometry.stairShape(supportState, context.getLevel(), support);
                // The probe sits just below the top at the click's x and z, so the point must lie
                // inside the stair's upper part.
                if (GlassGeometry.contains(shape, new double[] { context.getClickLocation().x - support.getX(), 0.999, context.getClickLocation().z - support.getZ() })) {
                    // Facing is set from the stair so that the survival check below holds for the
                    // placed door.
                    info.setReturnValue(info.getReturnValue().setValue(DoorBlock.FACING, Placement.doorFacing(supportState)));
                    return;
                }
            }
        }
        // Every other stair case, including clicks on side faces, cancels placement.
        info.setReturnValue(null);
    }

    @Inject(method = "canSurvive", at = @At("RETURN"), cancellable = true)
    private void support(BlockState state, LevelReader world, BlockPos pos, CallbackInfoReturnable<Boolean> info) {
        // Only the lower half depends on the block beneath it.
        if (state.getValue(DoorBlock.HALF) != DoubleBlockHalf.LOWER) return;
        BlockState support = world.getBlockState(pos.below());
        // On a stair, the facing match alone replaces vanilla's answer; off stairs vanilla's
        // answer stands.
        if (support.getBlock() instanceof StairBlock) info.setReturnValue(state.getValue(DoorBlock.FACING) == Placement.doorFacing(support));
    }
}
