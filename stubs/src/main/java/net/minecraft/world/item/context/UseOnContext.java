// Stand-in for Minecraft (plain): a player using a stack on one face of a block, at a point of that face.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Minecraft's context also records the hand and keeps position, face and point in a hit result;
 * this one stores them directly.
 */
public class UseOnContext {
    private final Level level;
    private final Player player;
    private final ItemStack stack;
    private final BlockPos pos;
    private final Direction face;
    private final Vec3 location;

    public UseOnContext(Level level, Player player, ItemStack stack, BlockPos pos, Direction face, Vec3 location) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.face = face;
        this.location = location;
    }
    protected UseOnContext(UseOnContext other) { this(other.level, other.player, other.stack, other.pos, other.face, other.location); }

    public Level getLevel() { return level; }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return stack; }
    public BlockPos getClickedPos() { return pos; }
    public Direction getClickedFace() { return face; }
    public Vec3 getClickLocation() { return location; }
    public Direction getHorizontalDirection() { return player == null ? Direction.NORTH : player.getDirection(); }
}
