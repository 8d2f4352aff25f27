// Stand-in for Minecraft (plain): transparent blocks that can hold water (none are registered here).
package net.minecraft.world.level.block;

public class WaterloggedTransparentBlock extends TransparentBlock {
    public WaterloggedTransparentBlock(Properties properties) { super(properties); }
}
