// Stand-in for Minecraft (plain): a named render type.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {}
