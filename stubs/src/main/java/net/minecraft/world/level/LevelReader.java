// Stand-in for Minecraft (plain): a readable level.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {}
