// Stand-in for Minecraft (plain): light reader of a level.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

public record LevelLightEngine(Level level) {
    public int getRawBrightness(BlockPos pos, int skyDarkening) {
        return Math.max(level.getBrightness(LightLayer.SKY, pos) - skyDarkening, level.getBrightness(LightLayer.BLOCK, pos));
    }
}
