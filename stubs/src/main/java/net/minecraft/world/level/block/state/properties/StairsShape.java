// Stand-in for Minecraft (plain): how a stair's step runs.
package net.minecraft.world.level.block.state.properties;

public enum StairsShape { STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT }
