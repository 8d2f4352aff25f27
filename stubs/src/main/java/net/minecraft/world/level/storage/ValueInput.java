// Stand-in for Minecraft (plain): reads a block entity's values from a tag.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

public record ValueInput(CompoundTag tag) {
    public String getStringOr(String key, String fallback) { return tag.getStringOr(key, fallback); }
}
