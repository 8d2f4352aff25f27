// Stand-in for Minecraft (plain): the side a door hinges on.
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide { LEFT, RIGHT }
