// Stand-in for Minecraft (plain): writes a block entity's values into a tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public record ValueOutput(CompoundTag tag) {
    public void putString(String key, String value) { tag.putString(key, value); }
}
