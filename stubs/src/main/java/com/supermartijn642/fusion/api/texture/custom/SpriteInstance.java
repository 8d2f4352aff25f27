// Stand-in for Fusion (plain): a rectangle of an atlas sprite belonging to a Fusion texture.
package com.supermartijn642.fusion.api.texture.custom;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public final class SpriteInstance {
    private final TextureInstance texture;
    private final TextureAtlasSprite sprite;
    private final float u0, u1, v0, v1;

    public SpriteInstance(TextureInstance texture, TextureAtlasSprite sprite, float u0, float u1, float v0, float v1) {
        this.texture = texture; this.sprite = sprite; this.u0 = u0; this.u1 = u1; this.v0 = v0; this.v1 = v1;
    }

    public TextureInstance getTexture() { return texture; }
    public TextureAtlasSprite getSprite() { return sprite; }
    public float getU0() { return u0; }
    public float getU1() { return u1; }
    public float getV0() { return v0; }
    public float getV1() { return v1; }
}
