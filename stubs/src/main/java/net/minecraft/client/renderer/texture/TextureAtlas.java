// Stand-in for Minecraft (plain): the block atlas; every texture id gets its own cell of a 64x64 grid, in the
// order the ids are first asked for.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class TextureAtlas {
    public static final Identifier LOCATION_BLOCKS = Identifier.withDefaultNamespace("textures/atlas/blocks.png");
    private static final int GRID = 64;

    /** Makes the sprite object for a cell (a mod such as Fusion may give its own sprite class). */
    public interface SpriteFactory { TextureAtlasSprite create(Identifier name, float u0, float u1, float v0, float v1); }

    private final Map<Identifier, TextureAtlasSprite> sprites = new LinkedHashMap<>();
    private final SpriteFactory factory;

    public TextureAtlas(SpriteFactory factory) { this.factory = factory; }

    public synchronized TextureAtlasSprite getSprite(Identifier texture) {
        return sprites.computeIfAbsent(texture, id -> {
            int cell = sprites.size();
            float u = (cell % GRID) / (float) GRID, v = (cell / GRID) / (float) GRID;
            return factory.create(id, u, u + 1F / GRID, v, v + 1F / GRID);
        });
    }

    /** The sprite whose rectangle holds the atlas coordinate, or null. */
    public synchronized TextureAtlasSprite spriteAt(float u, float v) {
        for (TextureAtlasSprite sprite : sprites.values())
            if (u >= sprite.getU0() && u < sprite.getU1() && v >= sprite.getV0() && v < sprite.getV1()) return sprite;
        return null;
    }
}
