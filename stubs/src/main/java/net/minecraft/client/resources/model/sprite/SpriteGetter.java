// Stand-in for Minecraft (plain): looks sprites up in their atlas.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public interface SpriteGetter {
    TextureAtlasSprite get(SpriteId id);
}
