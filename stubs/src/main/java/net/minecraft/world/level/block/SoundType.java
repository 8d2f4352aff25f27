// Stand-in for Minecraft (plain): the sounds of a block material.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public final class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, "stone");
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, "wood");
    public static final SoundType GLASS = new SoundType(1.0F, 1.0F, "glass");
    public static final SoundType COPPER = new SoundType(1.0F, 1.0F, "copper");
    public static final SoundType METAL = new SoundType(1.0F, 1.5F, "metal");

    private final float volume, pitch;
    /**
     * Only the place sound is kept here, while Minecraft's sound type also holds break, step, hit
     * and fall sounds.
     */
    private final SoundEvent placeSound;

    private SoundType(float volume, float pitch, String material) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = SoundEvent.of("block." + material + ".place");
    }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getPlaceSound() { return placeSound; }
}
