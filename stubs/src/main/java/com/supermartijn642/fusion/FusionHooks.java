// Stand-in for Fusion (plain): where the installed Fusion joins the client: glass textures (ids ending in "glass")
// become connecting textures, and models drawn with one get Fusion's connecting model (panes also pane culling).
package com.supermartijn642.fusion;

import com.supermartijn642.fusion.api.texture.custom.SpriteInstance;
import com.supermartijn642.fusion.api.texture.custom.TextureInstance;
import com.supermartijn642.fusion.extensions.TextureAtlasSpriteExtension;
import com.supermartijn642.fusion.model.modifiers.block.PaneCullingBakedModel;
import com.supermartijn642.fusion.model.types.connecting.ConnectingBakedModel;
import com.supermartijn642.fusion.texture.types.connecting.StitchedConnectingTextureData;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class FusionHooks {
    public static final class Sprite extends TextureAtlasSprite implements TextureAtlasSpriteExtension {
        private final SpriteInstance instance;

        Sprite(Identifier name, float u0, float u1, float v0, float v1) {
            super(name, u0, u1, v0, v1);
            // Here a sprite becomes a connecting texture only when its id path ends in "glass";
            // Fusion itself takes a texture's type from the Fusion section of that texture's
            // metadata.
            if (!name.getPath().endsWith("glass")) { instance = null; return; }
            TextureInstance texture = new TextureInstance(new StitchedConnectingTextureData(this));
            instance = new SpriteInstance(texture, this, u0, u1, v0, v1);
            texture.setDefaultSprite(instance);
        }

        @Override public SpriteInstance getFusionSpriteInstance() { return instance; }
    }

    public static TextureAtlasSprite sprite(Identifier name, float u0, float u1, float v0, float v1) {
        return new Sprite(name, u0, u1, v0, v1);
    }

    public static BlockStateModel model(BlockState state, BlockStateModel model) {
        if (!(model.particleMaterial().sprite() instanceof Sprite sprite) || sprite.getFusionSpriteInstance() == null) return model;
        BlockStateModel connecting = new ConnectingBakedModel(model);
        return state.getBlock() instanceof IronBarsBlock ? new PaneCullingBakedModel(connecting) : connecting;
    }
}
