// Stand-in for Minecraft (plain): holder of the block-breaking overlay type handed to block-entity renderers.
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress) {}
}
