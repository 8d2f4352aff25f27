// Stand-in for Minecraft (plain): a count of one item.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }
    public boolean isEmpty() { return count <= 0 || item == Items.AIR; }
    /** Uses up items in a survival player's hand. */
    public void consume(int amount, Player player) { count = Math.max(0, count - amount); }
    @Override public String toString() { return count + " " + item; }
}
