// Stand-in for Minecraft (plain): a coloured glass pane.
package net.minecraft.world.level.block;

public class StainedGlassPaneBlock extends IronBarsBlock {
    public StainedGlassPaneBlock(Properties properties) { super(properties); }
}
