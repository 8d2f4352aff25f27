// Stand-in for Minecraft (plain): sky light and block light.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
