// Stand-in for Minecraft (plain): bakes each block state's model from its shape (once, on first use): the exposed
// faces of the shape's boxes, merged per plane, textured block/<path> (panes: block/<path without _pane>, and
// block/<path>_top on their top, bottom and thin edge faces); with Fusion installed, Fusion may replace a model.
package net.minecraft.client.resources.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import com.supermartijn642.fusion.FusionHooks;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.BlockModelSet;
import net.minecraft.client.renderer.block.BlockStateModelSet;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.joml.Vector3f;

/**
 * Unlike Minecraft, which bakes each block state's model from blockstate and model JSON resources
 * at resource reload, this stub builds a model on first request from the state's shape, textured
 * by block id. Faces on the cube boundary are culled by their face and the rest are never culled.
 * Pane edge textures go on horizontal faces and faces at most 0.125 wide. States that cannot
 * occlude go to the translucent layer. Every quad gets tint index 0, which Minecraft uses for
 * tinted faces, not -1 for untinted ones.
 */
public final class ModelManager {
    /** A baked model: one part holding its quads by cull face. */
    public record Baked(String name, TextureAtlasSprite particle, Map<Direction, List<BakedQuad>> quads, List<BakedQuad> unculled)
            implements BlockStateModel, BlockStateModelPart {
        @Override public void collectParts(RandomSource random, List<BlockStateModelPart> parts) { parts.add(this); }
        @Override public Material.Baked particleMaterial() { return new Material.Baked(particle); }
        @Override public int materialFlags() { return 0; }
        @Override public List<BakedQuad> getQuads(Direction cullFace) { return cullFace == null ? unculled : quads.getOrDefault(cullFace, List.of()); }
        @Override public String toString() { return "baked " + name; }
    }

    private record Rect(Direction face, double plane, double a0, double a1, double b0, double b1) {}

    private final TextureAtlas atlas;
    private final boolean fusion;
    private final Map<BlockState, BlockStateModel> models = new HashMap<>();
    private final BlockStateModel missing;
    private final BlockStateModelSet blockStateModels = new BlockStateModelSet(this);
    private final BlockModelSet blockModels = new BlockModelSet(this);

    public ModelManager(TextureAtlas atlas, boolean fusion) {
        this.atlas = atlas;
        this.fusion = fusion;
        for (Block block : BuiltInRegistries.BLOCK) textures(block);
        missing = new Baked("missing", atlas.getSprite(Identifier.withDefaultNamespace("missingno")), Map.of(), List.of());
    }

    public BlockStateModelSet getBlockStateModelSet() { return blockStateModels; }
    public BlockModelSet getBlockModelSet() { return blockModels; }
    public BlockStateModel missing() { return missing; }

    /** Main texture, then edge texture (panes only; else the main one). */
    private TextureAtlasSprite[] textures(Block block) {
        Identifier id = BuiltInRegistries.BLOCK.getKey(block);
        String path = id.getPath();
        boolean pane = block instanceof IronBarsBlock;
        TextureAtlasSprite main = atlas.getSprite(Identifier.fromNamespaceAndPath(id.getNamespace(),
                "block/" + (pane && path.endsWith("_pane") ? path.substring(0, path.length() - 5) : path)));
        return new TextureAtlasSprite[]{main, pane ? atlas.getSprite(Identifier.fromNamespaceAndPath(id.getNamespace(), "block/" + path + "_top")) : main};
    }

    public synchronized BlockStateModel bake(BlockState state) {
        BlockStateModel model = models.get(state);
        if (model == null) {
            model = state.isAir() ? missing : build(state);
            if (fusion) model = FusionHooks.model(state, model);
            models.put(state, model);
        }
        return model;
    }

    private BlockStateModel build(BlockState state) {
        TextureAtlasSprite[] sprites = textures(state.getBlock());
        List<AABB> boxes = state.getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO).toAabbs();
        TreeSet<Double> xs = new TreeSet<>(List.of(0.0, 1.0)), ys = new TreeSet<>(xs), zs = new TreeSet<>(xs);
        for (AABB box : boxes) {
            xs.add(box.minX); xs.add(box.maxX); ys.add(box.minY); ys.add(box.maxY); zs.add(box.minZ); zs.add(box.maxZ);
        }
        List<Rect> rects = new ArrayList<>();
        for (Direction face : Direction.values()) {
            Direction.Axis axis = face.getAxis();
            double[] planes = stops(axis == Direction.Axis.X ? xs : axis == Direction.Axis.Y ? ys : zs);
            double[] as = stops(axis == Direction.Axis.X ? ys : xs), bs = stops(axis == Direction.Axis.Z ? ys : zs);
            double sign = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1e-5 : -1e-5;
            for (double plane : planes)
                for (int i = 0; i + 1 < as.length; i++)
                    for (int j = 0; j + 1 < bs.length; j++) {
                        double a = (as[i] + as[i + 1]) / 2, b = (bs[j] + bs[j + 1]) / 2;
                        if (inside(boxes, point(axis, plane - sign, a, b)) && !inside(boxes, point(axis, plane + sign, a, b)))
                            rects.add(new Rect(face, plane, as[i], as[i + 1], bs[j], bs[j + 1]));
                    }
        }
        Map<Direction, List<BakedQuad>> culled = new HashMap<>();
        List<BakedQuad> unculled = new ArrayList<>();
        boolean pane = state.getBlock() instanceof IronBarsBlock;
        for (Rect rect : merge(rects)) {
            double across = rect.face.getAxis() == Direction.Axis.X ? rect.b1 - rect.b0 : rect.a1 - rect.a0;
            boolean edge = pane && (rect.face.getAxis() == Direction.Axis.Y || across <= 0.125);
            BakedQuad quad = quad(rect, edge ? sprites[1] : sprites[0], state);
            boolean boundary = rect.plane == (rect.face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : 0);
            if (boundary) culled.computeIfAbsent(rect.face, f -> new ArrayList<>()).add(quad);
            else unculled.add(quad);
        }
        return new Baked(state.toString(), sprites[0], culled, unculled);
    }

    private static double[] stops(TreeSet<Double> set) { return set.stream().mapToDouble(Double::doubleValue).toArray(); }

    /** Face coordinates a, b span the other two axes in x, y, z order. */
    private static double[] point(Direction.Axis axis, double plane, double a, double b) {
        return switch (axis) { case X -> new double[]{plane, a, b}; case Y -> new double[]{a, plane, b}; case Z -> new double[]{a, b, plane}; };
    }

    private static boolean inside(List<AABB> boxes, double[] p) {
        for (AABB box : boxes)
            if (p[0] > box.minX && p[0] < box.maxX && p[1] > box.minY && p[1] < box.maxY && p[2] > box.minZ && p[2] < box.maxZ) return true;
        return false;
    }

    private static List<Rect> merge(List<Rect> input) {
        List<Rect> rects = new ArrayList<>(input);
        for (int i = 0; i < rects.size(); i++)
            for (int j = i + 1; j < rects.size(); j++) {
                Rect a = rects.get(i), b = rects.get(j);
                if (a.face != b.face || a.plane != b.plane) continue;
                boolean alongA = a.b0 == b.b0 && a.b1 == b.b1 && (a.a1 == b.a0 || b.a1 == a.a0);
                boolean alongB = a.a0 == b.a0 && a.a1 == b.a1 && (a.b1 == b.b0 || b.b1 == a.b0);
                if (!alongA && !alongB) continue;
                rects.set(i, new Rect(a.face, a.plane, Math.min(a.a0, b.a0), Math.max(a.a1, b.a1), Math.min(a.b0, b.b0), Math.max(a.b1, b.b1)));
                rects.remove(j);
                i = -1;
                break;
            }
        return rects;
    }

    /** Texture U runs along x (z on x faces), V down y (along z on y faces). */
    private static BakedQuad quad(Rect rect, TextureAtlasSprite sprite, BlockState state) {
        boolean flip = rect.face.getAxisDirection() == Direction.AxisDirection.NEGATIVE ^ rect.face.getAxis() == Direction.Axis.Y;
        double[][] corners = {{rect.a0, rect.b0}, {rect.a1, rect.b0}, {rect.a1, rect.b1}, {rect.a0, rect.b1}};
        Vector3f[] positions = new Vector3f[4];
        long[] uvs = new long[4];
        for (int i = 0; i < 4; i++) {
            double[] c = corners[flip ? 3 - i : i], p = point(rect.face.getAxis(), rect.plane, c[0], c[1]);
            positions[i] = new Vector3f((float) p[0], (float) p[1], (float) p[2]);
            double u = rect.face.getAxis() == Direction.Axis.X ? p[2] : p[0];
            double v = rect.face.getAxis() == Direction.Axis.Y ? p[2] : 1 - p[1];
            uvs[i] = UVPair.pack(sprite.getU((float) u), sprite.getV((float) v));
        }
        boolean solid = state.canOcclude();
        return new BakedQuad(positions[0], positions[1], positions[2], positions[3], uvs[0], uvs[1], uvs[2], uvs[3], rect.face,
                new BakedQuad.MaterialInfo(sprite, solid ? ChunkSectionLayer.SOLID : ChunkSectionLayer.TRANSLUCENT,
                        solid ? RenderTypes.solid() : RenderTypes.translucentMovingBlock(), 0, true, state.getLightEmission()));
    }
}
