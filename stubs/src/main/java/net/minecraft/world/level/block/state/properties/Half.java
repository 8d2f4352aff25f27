// Stand-in for Minecraft (plain): top or bottom half of a stair.
package net.minecraft.world.level.block.state.properties;

public enum Half { TOP, BOTTOM }
