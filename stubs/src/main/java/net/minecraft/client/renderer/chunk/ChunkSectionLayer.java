// Stand-in for Minecraft (plain): the chunk layers a quad is drawn in.
package net.minecraft.client.renderer.chunk;

public enum ChunkSectionLayer { SOLID, TRANSLUCENT }
