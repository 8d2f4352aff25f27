// Stand-in for Minecraft (plain): the outcome of using an item.
package net.minecraft.world;

public enum InteractionResult { SUCCESS, CONSUME, FAIL, PASS }
