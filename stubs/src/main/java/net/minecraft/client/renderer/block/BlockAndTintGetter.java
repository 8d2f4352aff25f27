// Stand-in for Minecraft (plain): what block rendering reads of a level: blocks, light, shade and tints.
package net.minecraft.client.renderer.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.CardinalLighting;
import net.minecraft.world.level.ColorResolver;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.lighting.LevelLightEngine;

public interface BlockAndTintGetter extends BlockGetter {
    int getBrightness(LightLayer layer, BlockPos pos);
    LevelLightEngine getLightEngine();
    CardinalLighting cardinalLighting();
    int getBlockTint(BlockPos pos, ColorResolver resolver);
}
