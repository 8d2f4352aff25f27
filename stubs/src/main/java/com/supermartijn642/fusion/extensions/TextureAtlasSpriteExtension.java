// Stand-in for Fusion (plain): what Fusion adds to atlas sprites: their Fusion sprite instance (null when the
// texture is an ordinary one).
package com.supermartijn642.fusion.extensions;

import com.supermartijn642.fusion.api.texture.custom.SpriteInstance;

public interface TextureAtlasSpriteExtension {
    SpriteInstance getFusionSpriteInstance();
}
