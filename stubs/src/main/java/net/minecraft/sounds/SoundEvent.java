// Stand-in for Minecraft (plain): a sound by id.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public record SoundEvent(Identifier location) {
    public static SoundEvent of(String path) { return new SoundEvent(Identifier.withDefaultNamespace(path)); }
}
