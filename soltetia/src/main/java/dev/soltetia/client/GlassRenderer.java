/*
 * Renders a filled GlassInStairEntity as custom translucent geometry in two phases.
 * extractRenderState runs first each frame: it fetches the cached mesh, keeps only the faces,
 * borders and connected patches that face the camera, resolves and caches the glass block's
 * textures, and samples per-face lighting through GlassView, storing all of it in a State. submit
 * then reads only that State and emits every quad in one custom-geometry callback: contact borders
 * first, then plain or edge faces, then connected patches, then the remaining borders. The static
 * draw and drawConnected helpers turn one face into four vertices with winding, UVs, colour and
 * light.
 */
package dev.soltetia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.QuadInstance;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.soltetia.Soltetia;
import dev.soltetia.GlassGeometry;
import dev.soltetia.GlassInStairEntity;
import dev.soltetia.GlassMeshCache;
import dev.soltetia.PaneBorders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.CardinalLighting;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Draws the glass faces, borders and connected patches of a filled block.
 */
public final class GlassRenderer implements BlockEntityRenderer<GlassInStairEntity, GlassRenderer.State> {
    /**
     * Per-frame snapshot passed from extractRenderState to submit; the lists start empty and are
     * reset to empty on each extraction, so submit can iterate them even when extraction returned
     * early.
     */
    public static final class State extends BlockEntityRenderState {
        public List<GlassGeometry.Face> faces = List.of();
        public TextureAtlasSprite sprite;
        public TextureAtlasSprite edgeSprite;
        public GlassTextures.Region borderRegion;
        public List<GlassGeometry.Face> borders = List.of();
        public List<GlassGeometry.Face> contactBorders = List.of();
        /**
         * Side index that BorderUV uses for a contact border; faces missing from the map get -1,
         * which keeps the fixed contact U instead.
         */
        public Map<GlassGeometry.Face, Integer> borderSides = Map.of();
        public List<ConnectedGlassMesh.Patch> connected = List.of();
        /**
         * True whenever connected meshes are available, even if no patch survived the camera
         * filter; submit then skips every non-edge face.
         */
        public boolean connectedModel;
        /**
         * Sampled light and colour keyed by face, covering faces, borders and patch faces; a face
         * present in more than one list keeps the last sample put.
         */
        public Map<GlassGeometry.Face, QuadInstance> faceLighting = Map.of();
        public CardinalLighting lighting = CardinalLighting.DEFAULT;
    }

    private final SpriteGetter sprites;
    /**
     * Textures resolved once per glass block on first use and reused for later frames.
     */
    private final Map<Block, GlassTextures.Textures> textures = new HashMap<>();
    private final GlassMeshCache meshes = new GlassMeshCache();
    /**
     * Null when connected meshes are unavailable; extractRenderState checks it before building
     * patches.
     */
    private final ConnectedGlassMesh connected;

    public GlassRenderer(BlockEntityRendererProvider.Context context) {
        sprites = context.sprites();
        // Connected-texture models are used only when Fusion and the Fabric renderer API are both present.
        connected = FabricLoader.getInstance().isModLoaded("fusion")
                && FabricLoader.getInstance().isModLoaded("fabric-renderer-api-v1") ? new ConnectedGlassMesh() : null;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(GlassInStairEntity blockEntity,State state, float partialTicks,
                                    Vec3 camera,ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        BlockEntityRenderState.extractBase(blockEntity, state, breakProgress);
        // The faces are filtered against the camera again every frame.
        state.faceLighting = Map.of();
        state.faces = List.of();
        state.borders = List.of();
        state.contactBorders = List.of();
        state.connected = List.of();
        state.connectedModel = false;
        state.sprite = null;
        state.edgeSprite = null;
        // Unfilled or levelless entities leave the state empty with a null sprite, so submit draws
        // nothing.
        if (!blockEntity.filled() || blockEntity.getLevel() == null) return;
        BlockState blockState = blockEntity.getBlockState();
        Level level = blockEntity.getLevel();
        BlockPos pos = blockEntity.getBlockPos();
        // The cast throws ClassCastException if the level does not implement BlockAndTintGetter;
        // the same cast feeds the connected mesh and the lighting view.
        state.lighting = ((BlockAndTintGetter) level).cardinalLighting();
        GlassMeshCache.Mesh mesh = meshes.get(blockEntity, level);
        state.faces = mesh.faces().stream().filter(face -> PaneBorders.facesCamera(face, pos, camera)).toList();
        GlassTextures.Textures textures = this.textures.computeIfAbsent(blockEntity.glass(), block -> GlassTextures.resolve(
                block, Minecraft.getInstance().getModelManager().getBlockStateModelSet(), sprites));
        // Borders hold plain and contact borders together; submit draws the contact ones first and
        // skips them in its last loop so none is drawn twice.
        state.borders = bordersFor(mesh, Soltetia.isPane(blockEntity.glass()), textures.border()).stream()
                .filter(face -> PaneBorders.facesCamera(face, pos, camera)).toList();
        state.contactBorders = mesh.contactBorders().stream()
                .filter(face -> PaneBorders.facesCamera(face, pos, camera)).toList();
        state.borderSides = mesh.borderSides();
        state.sprite = textures.main();
        state.edgeSprite = textures.edge();
        state.borderRegion = textures.border();
        if (connected != null) {
            // The model is looked up for the glass material state rather than the carrier block's
            // state, so the connected mesh works from the glass's own model.
            BlockStateModel model = Minecraft.getInstance().getModelManager().getBlockStateModelSet()
                    .get(GlassView.material(level, pos, blockState));
            state.connectedModel = true;
            state.connected = connected.get(blockEntity, (BlockAndTintGetter) level, mesh, model).stream()
                    .filter(patch -> PaneBorders.facesCamera(patch.face(), pos, camera)).toList();
        }
        // Lighting is sampled through GlassView so neighbouring filled blocks count as their
        // glass, with the material at this position passed as the sampled state.
        GlassView lightView = new GlassView((BlockAndTintGetter) level);
        BlockState lightMaterial = GlassView.material(level, pos, blockState);
        Map<GlassGeometry.Face, QuadInstance> lightingByFace = new HashMap<>();
        // Faces and borders pass true, then whether the glass is not a pane, as the last two
        // flags; patches fill those same positions from shade() and ambientOcclusion().
        for (GlassGeometry.Face face : state.faces) {
            lightingByFace.put(face, GlassLighting.sample(face, state.sprite, lightView, lightMaterial, pos, true,
                    !Soltetia.isPane(blockEntity.glass())));
        }
        for (GlassGeometry.Face border : state.borders) {
            lightingByFace.put(border, GlassLighting.sample(border, state.sprite, lightView, lightMaterial, pos, true,
                    !Soltetia.isPane(blockEntity.glass())));
        }
        for (ConnectedGlassMesh.Patch patch : state.connected) {
            lightingByFace.put(patch.face(), GlassLighting.sample(patch.face(), state.sprite, lightView, lightMaterial, pos, patch.shade(), patch.ambientOcclusion()));
        }
        state.faceLighting = Map.copyOf(lightingByFace);
    }

    /**
     * Joins the mesh's plain borders and contact borders, in that order, into an immutable list; a
     * face in both lists appears twice.
     */
    public static List<GlassGeometry.Face> bordersFor(GlassMeshCache.Mesh mesh, boolean pane, GlassTextures.Region border) {
        // The plain borders followed by the contact borders.
        List<GlassGeometry.Face> borders = new ArrayList<>(mesh.borders());
        borders.addAll(mesh.contactBorders());
        return List.copyOf(borders);
    }

    @Override
    public void submit(State state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        // Nothing is drawn unless a sprite was resolved and at least one face or border survived
        // the camera filter; this check does not look at connected patches.
        if (state.sprite == null || (state.faces.isEmpty() && state.borders.isEmpty())) return;
        List<GlassGeometry.Face> faces = state.faces;
        List<GlassGeometry.Face> borders = state.borders;
        TextureAtlasSprite sprite = state.sprite;
        TextureAtlasSprite edge = state.edgeSprite;
        List<ConnectedGlassMesh.Patch> connected = state.connected;
        int lightCoords = state.lightCoords;
        boolean connectedModel = state.connectedModel;
        // Every quad goes into one translucent moving-block submission, and the order of calls
        // inside the callback is the order quads are emitted.
        collector.submitCustomGeometry(pose, glassRenderType(), (last, vertices) -> {
            // Contact borders are drawn first.
            for (GlassGeometry.Face face : state.contactBorders) {
                // Contact borders use the fixed U of 0.03125 unless a border side is known, and
                // map into the border region rather than the whole sprite.
                draw(face, sprite, lightCoords, last, vertices, true, 0.03125F, state.lighting, state.borderRegion,
                        state.borderSides.getOrDefault(face, -1),
                        state.faceLighting.get(face));
            }
            for (GlassGeometry.Face face : faces) {
                // A face counts as an edge only when an edge sprite exists; edge faces take the
                // edge sprite and the border UV layout with U centred on 0.5.
                boolean edgeFace = edge != null && edgeFace(face);
                if (connectedModel && !edgeFace) {
                    // The connected patches replace this face.
                    continue;
                }
                draw(face, edgeFace ? edge : sprite, lightCoords, last, vertices, edgeFace, 0.5F, state.lighting,
                        null, -1, state.faceLighting.get(face));
            }
            for (ConnectedGlassMesh.Patch patch : connected) {
                drawConnected(patch, lightCoords, last, vertices, state.lighting,
                        state.faceLighting.get(patch.face()));
            }
            for (GlassGeometry.Face face : borders) {
                // Contact borders were already drawn first, so they are skipped here; contains is
                // a linear scan of the list.
                if (!state.contactBorders.contains(face)) {
                    draw(face, sprite, lightCoords, last, vertices, true, 0.03125F, state.lighting,
                            state.borderRegion, state.borderSides.getOrDefault(face, -1),
                            state.faceLighting.get(face));
                }
            }
        });
    }

    public static void drawConnected(ConnectedGlassMesh.Patch patch, int lightCoords,
                                     PoseStack.Pose last, VertexConsumer vertices) {
        drawConnected(patch, lightCoords, last, vertices, CardinalLighting.DEFAULT, null);
    }

    private static void drawConnected(ConnectedGlassMesh.Patch patch, int lightCoords,
                                     PoseStack.Pose last, VertexConsumer vertices,
                                     CardinalLighting cardinalLight, QuadInstance sampled) {
        GlassGeometry.Face face = patch.face();
        // Shade scales 255 by the face's cardinal factor; a factor of 0.8 gives 204.
        int shade = Math.round(255.0f * cardinalLight.byFace(face.normal()));
        // Order is 1 for NORTH, WEST and UP normals, which reverses the corner sequence and so the
        // winding of the quad.
        int order = face.normal().getAxisDirection() == Direction.AxisDirection.NEGATIVE ^ face.normal().getAxis() == Direction.Axis.Y ? 1 : 0;
        double[][] corners = {{face.a0(), face.b0()}, {face.a1(), face.b0()}, {face.a1(), face.b1()}, {face.a0(), face.b1()}};
        for (int vertex = 0; vertex < 4; vertex++) {
            double[] point = corners[order == 1 ? 3 - vertex : vertex];
            double[] p = GlassGeometry.point(face.normal().getAxis(), face.plane(), point[0], point[1]);
            int color = sampled == null ? ARGB.color(255, shade, shade, shade) : sampled.getColor(vertex);
            // UVs come straight from the patch for its in-plane coordinates, with no sprite or
            // region mapping.
            vertices.addVertex(last, (float) p[0], (float) p[1], (float) p[2])
                    .setColor(ARGB.red(color), ARGB.green(color), ARGB.blue(color), ARGB.alpha(color))
                    .setUv(patch.u(point[0], point[1]), patch.v(point[0], point[1]))
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(sampled == null ? lightCoords : sampled.getLightCoords(vertex))
                    .setNormal(last, face.normal().getStepX(), face.normal().getStepY(), face.normal().getStepZ());
        }
    }

    /**
     * The vanilla translucent moving-block render type.
     */
    public static RenderType glassRenderType() {
        return RenderTypes.translucentMovingBlock();
    }

    /**
     * A face counts as an edge when it is horizontal, or when it lies off the central pane planes and is at most
     * 0.125 wide.
     */
    public static boolean edgeFace(GlassGeometry.Face face) {
        if (face.normal().getAxis() == Direction.Axis.Y) return true;
        // 0.4375 and 0.5625 are the two planes treated as the central pane planes; a face on
        // either is never an edge, whatever its size.
        if (face.plane() != 0.4375 && face.plane() != 0.5625) {
            // X faces measure the b span, others the a span; for example a Z face at plane 0
            // spanning 0.4375 to 0.5625 along a has extent 0.125 and is an edge.
            double extent = face.normal().getAxis() == Direction.Axis.X ? face.b1() - face.b0() : face.a1() - face.a0();
            return extent <= 0.125;
        }
        return false;
    }

    /**
     * Emit one face as a quad. Plain faces map the sprite by position within the block; a border maps U across
     * the frame and V along the joined edge.
     */
    public static void draw(GlassGeometry.Face face, TextureAtlasSprite sprite, int lightCoords, PoseStack.Pose last, VertexConsumer vertices) {
        // Plain face: no border mapping, default shading and block light only.
        draw(face, sprite, lightCoords, last, vertices, false);
    }

    public static void draw(GlassGeometry.Face face, TextureAtlasSprite sprite, int lightCoords, PoseStack.Pose last, VertexConsumer vertices, boolean border) {
        // With border true, contactU 0.5 selects the edge layout that puts U in the middle eighth
        // of the sprite.
        draw(face, sprite, lightCoords, last, vertices, border, 0.5F, CardinalLighting.DEFAULT);
    }

    private static void draw(GlassGeometry.Face face, TextureAtlasSprite sprite, int lightCoords, PoseStack.Pose last,
                             VertexConsumer vertices, boolean border, float contactU, CardinalLighting cardinalLight) {
        draw(face, sprite, lightCoords, last, vertices, border, contactU, cardinalLight, null, -1, null);
    }

    /**
     * Sampled lighting, when present, replaces both the uniform shade colour and lightCoords per
     * vertex; a contact region, when present, replaces the sprite for UV mapping.
     */
    private static void draw(GlassGeometry.Face face, TextureAtlasSprite sprite, int lightCoords, PoseStack.Pose last,
                             VertexConsumer vertices, boolean border, float contactU, CardinalLighting cardinalLight,
                             GlassTextures.Region contactRegion, int contactSide, QuadInstance sampled) {
        // Cardinal light is a shade factor, not a lightmap coordinate.
        int shade = Math.round(255.0f * cardinalLight.byFace(face.normal()));
        // Mirror the corner order for negative normals, inverted on the Y axis.
        int order = face.normal().getAxisDirection() == Direction.AxisDirection.NEGATIVE ^ face.normal().getAxis() == Direction.Axis.Y ? 1 : 0;
        double[][] corners = {{face.a0(), face.b0()}, {face.a1(), face.b0()}, {face.a1(), face.b1()}, {face.a0(), face.b1()}};
        for (int vertex = 0; vertex < 4; vertex++) {
            double[] point = corners[order == 1 ? 3 - vertex : vertex];
            double[] p = GlassGeometry.point(face.normal().getAxis(), face.plane(), point[0], point[1]);
            // The position within the block picks the texture coordinates.
            float u = (float) (face.normal().getAxis() == Direction.Axis.X ? p[2] : p[0]);
            float v = (float) (face.normal().getAxis() == Direction.Axis.Y ? p[2] : 1.0 - p[1]);
            if (border) {
                // U runs across the frame, V along the joined length.
                u = contactU;
                // For edge faces U is squeezed into 0.4375 to 0.5625 across the narrower span; a
                // face spanning a from 0.4375 to 0.5625 and b from 0 to 1 gives, at a = 0.5, u =
                // 0.4375 + 0.5 / 8 = 0.5.
                if (contactU == 0.5F) u = (float) (0.4375 + (
                        (face.a1() - face.a0() < face.b1() - face.b0()
                        ? (point[0] - face.a0()) / (face.a1() - face.a0())
                        : (point[1] - face.b0()) / (face.b1() - face.b0())
                )) / 8.0);
                // V follows the longer span's raw coordinate, so the sprite runs along the joined
                // edge.
                v = (float) (face.a1() - face.a0() < face.b1() - face.b0()
                ? point[1]
                : point[0]);
                // V is flipped on X faces and on Z faces whose b span is longer than their a span.
                if (face.normal().getAxis() == Direction.Axis.X || (face.normal().getAxis() == Direction.Axis.Z && face.b1() - face.b0() > face.a1() - face.a0())) v = 1.0f - v;
            }
            // A known border side hands both coordinates to BorderUV, overriding everything chosen
            // above.
            if (contactSide >= 0) {
                float[] coords = BorderUV.coordinates(face, contactSide, p);
                u = coords[0];
                v = coords[1];
            }
            int color = sampled == null ? ARGB.color(255, shade, shade, shade) : sampled.getColor(vertex);
            vertices.addVertex(last, (float) p[0], (float) p[1], (float) p[2])
                    .setColor(ARGB.red(color), ARGB.green(color), ARGB.blue(color), ARGB.alpha(color))
                    .setUv(contactRegion == null
                            ? sprite.getU(u)
                            : contactRegion.u(u), contactRegion == null
                        ? sprite.getV(v)
                        : contactRegion.v(v))
                    .setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(sampled == null ? lightCoords : sampled.getLightCoords(vertex))
                    .setNormal(last, face.normal().getStepX(), face.normal().getStepY(), face.normal().getStepZ());
        }
    }
}
