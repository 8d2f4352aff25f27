// Stand-in for Minecraft (plain): anything that names an item.
package net.minecraft.world.item;

public interface ItemLike {
    Item asItem();
}
