// Stand-in for Minecraft (plain): the render types the block renderers use.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType SOLID = new RenderType("solid");
    private static final RenderType TRANSLUCENT_MOVING_BLOCK = new RenderType("translucent_moving_block");

    public static RenderType solid() { return SOLID; }
    public static RenderType translucentMovingBlock() { return TRANSLUCENT_MOVING_BLOCK; }
}
