// Stand-in for Minecraft (plain): the overlay coordinate meaning "no overlay".
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 0;
}
