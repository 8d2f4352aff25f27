// Stand-in for Minecraft (plain): a tint colour computed for a position (this world has no biomes).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

@FunctionalInterface
public interface ColorResolver {
    int getColor(BlockPos pos);
}
