// Stand-in for Fusion (plain): a Fusion texture: its type's data and its default sprite.
package com.supermartijn642.fusion.api.texture.custom;

public final class TextureInstance {
    private final Object customData;
    private SpriteInstance defaultSprite;

    public TextureInstance(Object customData) { this.customData = customData; }

    public Object getCustomData() { return customData; }
    public SpriteInstance getDefaultSprite() { return defaultSprite; }
    public void setDefaultSprite(SpriteInstance sprite) { defaultSprite = sprite; }
}
