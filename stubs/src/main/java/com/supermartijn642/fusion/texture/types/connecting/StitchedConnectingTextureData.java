// Stand-in for Fusion (plain): a connecting texture stitched from 16 tiles in a 4x4 grid; tile index = the sides
// connected (1: toward -u, 2: +u, 4: -v, 8: +v), so tile 0 is the lone piece with a frame on every side.
package com.supermartijn642.fusion.texture.types.connecting;

import java.util.ArrayList;
import java.util.List;

import com.supermartijn642.fusion.api.texture.custom.SpriteInstance;
import com.supermartijn642.fusion.api.texture.custom.TextureInstance;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public final class StitchedConnectingTextureData {
    private final List<TextureInstance> tiles = new ArrayList<>();

    public StitchedConnectingTextureData(TextureAtlasSprite sprite) {
        float width = (sprite.getU1() - sprite.getU0()) / 4, height = (sprite.getV1() - sprite.getV0()) / 4;
        for (int tile = 0; tile < 16; tile++) {
            TextureInstance instance = new TextureInstance(null);
            float u = sprite.getU0() + (tile % 4) * width, v = sprite.getV0() + (tile / 4) * height;
            instance.setDefaultSprite(new SpriteInstance(instance, sprite, u, u + width, v, v + height));
            tiles.add(instance);
        }
    }

    public List<TextureInstance> getTiles() { return tiles; }
}
