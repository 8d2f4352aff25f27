// Stand-in for Minecraft (plain): the player whose hands the console stands in for.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class Player {
    private final Direction facing;
    private final boolean shiftKeyDown;

    public Player(Direction facing, boolean shiftKeyDown) {
        this.facing = facing;
        this.shiftKeyDown = shiftKeyDown;
    }
    public Direction getDirection() { return facing; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    /** A survival player may build wherever the world has room. */
    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return !stack.isEmpty(); }
}
