// Stand-in for Minecraft (plain): light reader of a level.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.Level;

public record LevelLightEngine(Level level) {
}
