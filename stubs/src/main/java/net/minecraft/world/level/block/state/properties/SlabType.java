// Stand-in for Minecraft (plain): which part of the block a slab fills.
package net.minecraft.world.level.block.state.properties;

public enum SlabType { BOTTOM, TOP, DOUBLE }
