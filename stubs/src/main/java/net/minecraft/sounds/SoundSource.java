// Stand-in for Minecraft (plain): sound categories.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS }
