/*
 * Works out the sprites used to draw a glass block. resolve reads the block's baked model for the
 * main sprite and, for panes, the sprite of the first upward-facing quad, falling back to texture
 * names built from the block id; the Textures constructor then derives the border Region from the
 * main sprite. region asks Fusion, through reflection, for the tile it shows for a sprite, and
 * otherwise covers the whole sprite. A Region turns fractions from 0 to 1 into atlas UVs inside
 * its tile.
 */
package dev.soltetia.client;

import dev.soltetia.Soltetia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.renderer.block.BlockStateModelSet;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;

/** Resolves the main texture and pane-edge texture used by the block's own model. */
public final class GlassTextures {
    /** A terrain sprite and the single tile sampled from it. U1/V1 are not constrained below U0/V0. */
    public record Region(TextureAtlasSprite sprite, float u0, float u1, float v0, float v1,
                          boolean connectedTexture) {
        public Region(TextureAtlasSprite sprite, float u0, float u1, float v0, float v1) {
            this(sprite, u0, u1, v0, v1, false);
        }

        /**
         * Linear map from a 0 to 1 fraction into the tile; with u0 0.1 and u1 0.2, 0.25 gives
         * 0.125, and a tile with u1 below u0 maps the fraction mirrored.
         */
        public float u(float value) { return u0 + (u1 - u0) * value; }
        public float v(float value) { return v0 + (v1 - v0) * value; }
    }

    /** The glass texture and the texture used for thin model parts, paired consistently. */
    public record Textures(TextureAtlasSprite main, TextureAtlasSprite edge, Region border) {
        public Textures(TextureAtlasSprite main, TextureAtlasSprite edge) {
            // The border region always derives from the main sprite.
            this(main, edge, region(main));
        }
    }

    /**
     * Resolve the tile Fusion selects for the sprite; for connecting textures this is the first tile's default
     * sprite. Without Fusion the whole sprite is used.
     */
    public static Region region(TextureAtlasSprite sprite) {
        // Fusion is reached only through reflection by class name, so this class has no
        // compile-time reference to Fusion types.
        if (FabricLoader.getInstance().isModLoaded("fusion")) {
            try {
                Class<?> spriteInterface = Class.forName("com.supermartijn642.fusion.extensions.TextureAtlasSpriteExtension");
                Class<?> instanceInterface = Class.forName("com.supermartijn642.fusion.api.texture.custom.SpriteInstance");
                Class<?> textureInstance = Class.forName("com.supermartijn642.fusion.api.texture.custom.TextureInstance");
                // A null sprite instance falls through to the whole-sprite region below.
                Object instance = spriteInterface.getMethod("getFusionSpriteInstance").invoke(sprite);
                if (instance != null) {
                    Object texture = instanceInterface.getMethod("getTexture").invoke(instance);
                    boolean connected = false;
                    // Walks from the texture up through getParent until it meets connecting
                    // texture data, a null parent or a class without getParent.
                    while (texture != null) {
                        Object data = textureInstance.getMethod("getCustomData").invoke(texture);
                        Class<?> connectedData = Class.forName("com.supermartijn642.fusion.texture.types.connecting.StitchedConnectingTextureData");
                        if (connectedData.isInstance(data)) {
                            connected = true;
                            List<?> tiles = (List<?>) connectedData.getMethod("getTiles").invoke(data);
                            if (!tiles.isEmpty() && tiles.getFirst() != null) {
                                // For connecting textures the first tile's default sprite replaces
                                // the instance; an empty list or null first tile keeps the
                                // original instance while still marking the region connected.
                                instance = textureInstance.getMethod("getDefaultSprite").invoke(tiles.getFirst());
                            }
                            break;
                        }
                        try {
                            texture = texture.getClass().getMethod("getParent").invoke(texture);
                        } catch (NoSuchMethodException noParent) {
                            break;
                        }
                    }
                    // The bounds come back boxed and are unboxed by the float casts.
                    return new Region((TextureAtlasSprite) instanceInterface.getMethod("getSprite").invoke(instance),
                            (float) instanceInterface.getMethod("getU0").invoke(instance),
                            (float) instanceInterface.getMethod("getU1").invoke(instance),
                            (float) instanceInterface.getMethod("getV0").invoke(instance),
                            (float) instanceInterface.getMethod("getV1").invoke(instance),
                            connected);
                }
            } catch (ReflectiveOperationException e) {
                // Any reflective failure stops resolution with an IllegalStateException instead of
                // falling back.
                throw new IllegalStateException("Cannot resolve Fusion glass border tile", e);
            }
        }
        // Without Fusion, or with no Fusion instance, the region spans the full sprite and is not
        // marked connected.
        return new Region(sprite, sprite.getU0(), sprite.getU1(), sprite.getV0(), sprite.getV1());
    }

    /**
     * Pick the body texture and pane-edge texture from the block's model. When the model is missing the
     * textures are found by naming convention.
     */
    public static Textures resolve(Block block, BlockStateModelSet models, SpriteGetter sprites) {
        // A null model set goes straight to the name-based fallback.
        if (models != null) {
            BlockStateModel model = models.get(block.defaultBlockState());
            if (model != models.missingModel()) {
                TextureAtlasSprite main = model.particleMaterial().sprite();
                TextureAtlasSprite edge = null;
                if (Soltetia.isPane(block)) {
                    List<BlockStateModelPart> parts = new ArrayList<>();
                    // A fixed seed makes the chosen parts the same on every call for models with
                    // random variants.
                    model.collectParts(RandomSource.create(42L), parts);
                    search:
                    for (BlockStateModelPart part : parts) {
                        // Quads culled on UP are searched before unculled ones, and the first quad
                        // facing UP across all parts wins.
                        for (Direction culling : Arrays.asList(Direction.UP, null)) {
                            for (BakedQuad quad : part.getQuads(culling)) {
                                if (quad.direction() == Direction.UP) {
                                    edge = quad.materialInfo().sprite();
                                    break search;
                                }
                            }
                        }
                    }
                    // A pane whose model has no upward quad uses the default-namespace
                    // block/glass_pane_top sprite.
                    if (edge == null) edge = sprites.get(new SpriteId(TextureAtlas.LOCATION_BLOCKS,
                            Identifier.withDefaultNamespace("block/glass_pane_top")));
                }
                return new Textures(main, edge);
            }
        }
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(block);
        String path = blockId.getPath();
        // The edge name uses the full path before stripping; minecraft:glass_pane gives
        // block/glass_pane_top for the edge and block/glass for the main sprite.
        TextureAtlasSprite edgeSprite = Soltetia.isPane(block) ? sprites.get(new SpriteId(TextureAtlas.LOCATION_BLOCKS,
                        Identifier.fromNamespaceAndPath(blockId.getNamespace(), "block/" + path + "_top")))
                : null;
        // Strips the five characters of "_pane" from any path with that suffix, pane or not.
        if (path.endsWith("_pane")) path = path.substring(0, path.length() - 5);
        return new Textures(sprites.get(new SpriteId(TextureAtlas.LOCATION_BLOCKS, Identifier.fromNamespaceAndPath(blockId.getNamespace(), "block/" + path))), edgeSprite);
    }
}
