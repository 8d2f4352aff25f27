// Stand-in for Minecraft (plain): the fluid in a block: none or still water.
package net.minecraft.world.level.material;

public record FluidState(String fluid) {
    public static final FluidState EMPTY = new FluidState("minecraft:empty");
    public static final FluidState WATER = new FluidState("minecraft:water");

    public boolean isEmpty() { return this == EMPTY; }
}
