// Stand-in for Minecraft (plain): the client: its level (set by the game boot), block atlas, models, block
// colours and renderers, and the client console commands model, tesselate, render and tint.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.supermartijn642.fusion.FusionHooks;
import net.fabricmc.fabric.api.client.renderer.v1.Renderer;
import net.fabricmc.fabric.api.util.TriState;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.renderer.block.ModelBlockRenderer;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.ARGB;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3fc;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    private TextureAtlas atlas;
    private ModelManager modelManager;
    private final BlockColors blockColors = new BlockColors();
    private final ModelBlockRenderer blockRenderer = new ModelBlockRenderer();

    public static Minecraft getInstance() { return INSTANCE; }

    /** Builds the block atlas and the model manager (with Fusion's sprites and models when it is installed). */
    public void init() {
        boolean fusion = FabricLoader.getInstance().isModLoaded("fusion");
        atlas = new TextureAtlas(fusion ? FusionHooks::sprite : TextureAtlasSprite::new);
        modelManager = new ModelManager(atlas, fusion);
    }

    public ModelManager getModelManager() { return modelManager; }

    /** A client console command; words[0] is its name. */
    public String command(String[] words) {
        return switch (words[0]) {
            case "model" -> model(pos(words));
            case "tesselate" -> tesselate(pos(words));
            case "render" -> render(pos(words), new Vec3(Double.parseDouble(words[4]), Double.parseDouble(words[5]), Double.parseDouble(words[6])));
            case "tint" -> tint(words[1], Integer.parseInt(words[2].replace("#", ""), 16));
            default -> "error: unknown client command " + words[0];
        };
    }

    private static BlockPos pos(String[] words) {
        return new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private String describe(BlockStateModel model) {
        return model + " particle " + model.particleMaterial().sprite().name();
    }

    /** The world model, the moving-block model and the tint sources the client finds for the state there. */
    private String model(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return "world " + describe(modelManager.getBlockStateModelSet().get(state))
                + "\nmoving " + describe(modelManager.getBlockModelSet().get(state))
                + "\ntints " + blockColors.getTintSources(state);
    }

    /** A resource pack or mod gives the block a tint source of a fixed colour. */
    private String tint(String id, int rgb) {
        for (Block block : BuiltInRegistries.BLOCK)
            if (BuiltInRegistries.BLOCK.getKey(block).toString().equals(id)) {
                blockColors.register(new BlockColors.Fixed(rgb), block);
                return "tint " + id + " " + new BlockColors.Fixed(rgb);
            }
        return "error: unknown block " + id;
    }

    /**
     * Draws the block at pos as its chunk would: through the renderer API's emitQuads when that mod is installed,
     * else through ModelBlockRenderer.tesselateBlock; faces culled against the neighbours either way.
     */
    private String tesselate(BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        BlockStateModel model = modelManager.getBlockStateModelSet().get(state);
        VertexConsumer out = new VertexConsumer();
        PoseStack.Pose pose = new PoseStack().last();
        boolean api = FabricLoader.getInstance().isModLoaded("fabric-renderer-api-v1");
        // Both paths seed the model's random with a fixed 42 for every position, so weighted
        // variants pick the same parts everywhere; the game's section compiler seeds it from the
        // block state's seed for the position.
        if (api) {
            BlockModelLighter lighter = new BlockModelLighter();
            model.emitQuads(Renderer.get().quadEmitter(view -> {
                BakedQuad quad = view.toBakedQuad();
                QuadInstance light = new QuadInstance();
                // Ambient occlusion here depends only on the quad's flag and the block's light
                // emission; the game also switches it off when the player's smooth lighting option
                // is off.
                boolean ao = view.ambientOcclusion() != TriState.FALSE && state.getLightEmission() == 0;
                if (ao) lighter.prepareQuadAmbientOcclusion(level, state, pos, quad, light);
                else lighter.prepareQuadFlat(level, state, pos, -1, quad, light);
                out.tags.add("cull=" + (view.cullFace() == null ? "none" : view.cullFace().name().toLowerCase()) + " ao=" + ao);
                put(out, pose, 0, 0, 0, quad, light, state, pos);
            }), level, pos, state, RandomSource.create(42L), side -> !ModelBlockRenderer.shouldRenderFace(level, pos, state, side));
        } else {
            blockRenderer.tesselateBlock((x, y, z, quad, light) -> put(out, pose, x, y, z, quad, light, state, pos),
                    0, 0, 0, level, pos, state, model, 42L);
        }
        return "tesselate " + state + " via " + (api ? "emitQuads" : "tesselateBlock") + ": " + out.quads() + " quads"
                + (out.quads() == 0 ? "" : "\n" + out.print(atlas));
    }

    private void put(VertexConsumer out, PoseStack.Pose pose, float x, float y, float z, BakedQuad quad, QuadInstance light,
                     BlockState state, BlockPos pos) {
        int tintIndex = quad.materialInfo().tintIndex();
        BlockTintSource tint = tintIndex < 0 ? null : blockColors.getTintSource(state, tintIndex);
        for (int i = 0; i < 4; i++) {
            int color = tint == null ? light.getColor(i) : ARGB.multiply(light.getColor(i), 0xFF000000 | tint.colorInWorld(state, level, pos));
            Vector3fc p = quad.position(i);
            out.addVertex(pose, x + p.x(), y + p.y(), z + p.z())
                    .setColor(ARGB.red(color), ARGB.green(color), ARGB.blue(color), ARGB.alpha(color))
                    .setUv(UVPair.unpackU(quad.packedUV(i)), UVPair.unpackV(quad.packedUV(i)))
                    .setLight(light.getLightCoords(i))
                    .setNormal(pose, quad.direction().getStepX(), quad.direction().getStepY(), quad.direction().getStepZ());
        }
    }

    /** The block entity's registered renderer draws it for a camera at the given point. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private String render(BlockPos pos, Vec3 camera) {
        BlockEntity entity = level.getBlockEntity(pos);
        if (entity == null) return "error: no block entity at " + pos.getX() + " " + pos.getY() + " " + pos.getZ();
        BlockEntityRenderer renderer = BlockEntityRenderers.get(entity.getType(),
                new BlockEntityRendererProvider.Context(id -> atlas.getSprite(id.texture())));
        if (renderer == null) return "error: no renderer for " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(entity.getType());
        BlockEntityRenderState state = renderer.createRenderState();
        // The partial tick is fixed at 0 and there is no breaking overlay, so animated parts show
        // their state at the start of the tick, where the game passes each frame's fraction.
        renderer.extractRenderState(entity, state, 0, camera, null);
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        return "render " + collector.vertices.quads() + " quads" + (collector.vertices.quads() == 0 ? "" : "\n" + collector.vertices.print(atlas));
    }
}
