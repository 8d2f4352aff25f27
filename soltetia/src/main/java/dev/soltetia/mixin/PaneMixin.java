/*
 * Overrides the horizontal connection properties of glass panes using GlassGeometry.paneConnects.
 * On placement, all four horizontal directions are recomputed from the blocks beside the clicked
 * position. On a shape update, only the direction of the changed neighbour is recomputed,
 * replacing vanilla's value. Non-glass bars and vertical updates keep vanilla's result.
 */
package dev.soltetia.mixin;

import dev.soltetia.Soltetia;
import dev.soltetia.GlassGeometry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(IronBarsBlock.class)
public class PaneMixin {
    @Inject(method = "getStateForPlacement", at = @At("RETURN"), cancellable = true)
    private void connectPlacement(BlockPlaceContext context, CallbackInfoReturnable<BlockState> info) {
        BlockState state = info.getReturnValue();
        // A null result means vanilla rejected placement, and non-glass bars keep vanilla's
        // connections.
        if (state == null || !Soltetia.isGlass(state.getBlock())) return;
        // Example: with connectable neighbours only to the north and south, north and south become
        // true and east and west false, whatever vanilla chose.
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos adjacent = context.getClickedPos().relative(direction);
            state = state.setValue(IronBarsBlock.PROPERTY_BY_DIRECTION.get(direction),
                    GlassGeometry.paneConnects(state.getBlock(), context.getLevel(), adjacent, direction));
        }
        info.setReturnValue(state);
    }

    @Inject(method = "updateShape", at = @At("RETURN"), cancellable = true)
    private void connectUpdate(BlockState state, LevelReader world, ScheduledTickAccess ticks, BlockPos pos, Direction direction, BlockPos neighbor, BlockState neighborState, RandomSource random, CallbackInfoReturnable<BlockState> info) {
        // Up and down updates never change pane connections here.
        if (!direction.getAxis().isHorizontal() || !Soltetia.isGlass(state.getBlock())) return;
        boolean connected = GlassGeometry.paneConnects(state.getBlock(), world, neighbor, direction);
        // Only the one direction property is set on vanilla's returned state, so the rest of that
        // state is kept.
        info.setReturnValue(info.getReturnValue().setValue(IronBarsBlock.PROPERTY_BY_DIRECTION.get(direction), connected));
    }
}
