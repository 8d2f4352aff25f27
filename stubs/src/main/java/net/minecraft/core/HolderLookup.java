// Stand-in for Minecraft (plain): access to registries while saving data; nothing here reads it.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
