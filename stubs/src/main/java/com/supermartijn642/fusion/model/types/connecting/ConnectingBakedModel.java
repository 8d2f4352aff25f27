// Stand-in for Fusion (plain): a connected-texture block model: each quad on a connecting sprite takes the tile
// chosen by which in-plane neighbours are the same block.
package com.supermartijn642.fusion.model.types.connecting;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import com.supermartijn642.fusion.api.texture.custom.SpriteInstance;
import com.supermartijn642.fusion.extensions.TextureAtlasSpriteExtension;
import com.supermartijn642.fusion.texture.types.connecting.StitchedConnectingTextureData;
import com.supermartijn642.fusion.texture.types.connecting.SurroundingBlockCache;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class ConnectingBakedModel implements BlockStateModel {
    private final BlockStateModel base;

    public ConnectingBakedModel(BlockStateModel base) { this.base = base; }

    @Override public void collectParts(RandomSource random, List<BlockStateModelPart> parts) { base.collectParts(random, parts); }
    @Override public Material.Baked particleMaterial() { return base.particleMaterial(); }
    @Override public int materialFlags() { return base.materialFlags(); }

    @Override
    public void emitQuads(QuadEmitter emitter, BlockAndTintGetter level, BlockPos pos, BlockState state, RandomSource random,
                          Predicate<Direction> cullTest) {
        SurroundingBlockCache cache = new SurroundingBlockCache(level, pos);
        List<BlockStateModelPart> parts = new ArrayList<>();
        base.collectParts(random, parts);
        for (BlockStateModelPart part : parts)
            for (Direction side : ModelBlockRenderer.SIDES) {
                if (side != null && cullTest.test(side)) continue;
                for (BakedQuad quad : part.getQuads(side)) {
                    emitter.fromBakedQuad(quad).cullFace(side);
                    TextureAtlasSprite sprite = quad.materialInfo().sprite();
                    SpriteInstance instance = sprite instanceof TextureAtlasSpriteExtension fusion ? fusion.getFusionSpriteInstance() : null;
                    if (instance != null && instance.getTexture().getCustomData() instanceof StitchedConnectingTextureData data) {
                        SpriteInstance tile = data.getTiles().get(tile(cache, quad.direction())).getDefaultSprite();
                        for (int i = 0; i < 4; i++) {
                            float u = (emitter.u(i) - sprite.getU0()) / (sprite.getU1() - sprite.getU0());
                            float v = (emitter.v(i) - sprite.getV0()) / (sprite.getV1() - sprite.getV0());
                            emitter.uv(i, tile.getU0() + (tile.getU1() - tile.getU0()) * u, tile.getV0() + (tile.getV1() - tile.getV0()) * v);
                        }
                    }
                    emitter.emit();
                }
            }
    }

    /** Bit per in-plane side (-u, +u, -v, +v of the face's texture) whose neighbour is the same block. */
    private static int tile(SurroundingBlockCache cache, Direction face) {
        // Only the four edge neighbours in the face's plane are read, and one counts when it is
        // the same block, giving 16 tiles. Fusion's own connecting textures also check diagonal
        // neighbours for the inner corners.
        Direction[] sides = switch (face.getAxis()) {
            case X -> new Direction[]{Direction.NORTH, Direction.SOUTH, Direction.UP, Direction.DOWN};
            case Y -> new Direction[]{Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH};
            case Z -> new Direction[]{Direction.WEST, Direction.EAST, Direction.UP, Direction.DOWN};
        };
        int tile = 0;
        for (int i = 0; i < 4; i++)
            if (cache.getState(sides[i].getStepX(), sides[i].getStepY(), sides[i].getStepZ()).getBlock()
                    == cache.getState(0, 0, 0).getBlock()) tile |= 1 << i;
        return tile;
    }

    @Override public String toString() { return "fusion connecting " + base; }
}
