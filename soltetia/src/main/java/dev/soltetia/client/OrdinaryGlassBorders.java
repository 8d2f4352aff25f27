/*
 * Builds the extra border-band quads for a plain glass block or pane at a position. No quads come
 * back for a view already wrapped as GlassView or InteriorGlassView, or when GlassGeometry finds
 * no neighbouring border solid. Otherwise the block's visible glass faces are cut by PaneBorders
 * to the border shape and only side surfaces are kept. Each surviving face is baked by
 * GlassLighting, and then its UVs are rebuilt per corner through BorderUV inside the region
 * GlassTextures picks from the sprite.
 */
package dev.soltetia.client;

import dev.soltetia.Soltetia;
import dev.soltetia.GlassGeometry;
import dev.soltetia.PaneBorders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3fc;

/** Quads for the glass border band of ordinary glass and panes. */
public final class OrdinaryGlassBorders {
    public static List<BakedQuad> quads(BlockAndTintGetter getter, BlockPos pos, BlockState state, TextureAtlasSprite sprite) {
        // Only a raw level view produces border quads; a view this mod has already wrapped yields
        // none.
        if (getter instanceof GlassView || getter instanceof InteriorGlassView) return List.of();
        VoxelShape border = GlassGeometry.neighborBorderSolid(getter, pos);
        if (border.isEmpty()) return List.of();
        // Full glass blocks merge their own outline solid into the border, while panes keep only
        // the neighbour border.
        if (!Soltetia.isPane(state.getBlock())) {
            border = Shapes.or(border, GlassGeometry.outlineSolid(getter, pos));
        }
        VoxelShape shape = state.getShape(getter, pos);
        List<GlassGeometry.Face> visible = GlassGeometry.visibleGlassFaces(shape, Shapes.empty(), getter, pos);
        List<GlassGeometry.Face> faces = PaneBorders.make(visible, shape, border, Soltetia.isPane(state.getBlock()));
        Map<GlassGeometry.Face, Integer> sides = new HashMap<>();
        // Each face's border side is recorded before the side-surface filter, and a negative side
        // marks a face that gets no quad.
        for (var face : faces) sides.put(face, PaneBorders.borderSide(face, border));
        faces = faces.stream().filter(PaneBorders::sideSurface).toList();
        GlassTextures.Region region = GlassTextures.region(sprite);
        List<BakedQuad> result = new ArrayList<>();
        for (GlassGeometry.Face face : faces) {
            // Faces missing from the map default to -1 and are skipped just like faces with a
            // negative side.
            int side = sides.getOrDefault(face, -1);
            if (side < 0) continue;
            // The baked quad supplies the positions, direction and material info; only its four
            // UVs are replaced below.
            BakedQuad quad = GlassLighting.quad(face, region.sprite(), true);
            long[] uv = new long[4];
            for (int i = 0; i < 4; i++) {
                Vector3fc p = quad.position(i);
                // Each corner is mapped by BorderUV relative to the border side, then converted by
                // the region into atlas u and v before packing.
                float[] coords = BorderUV.coordinates(face, side, new double[] { p.x(), p.y(), p.z() });
                uv[i] = UVPair.pack(region.u(coords[0]), region.v(coords[1]));
            }
            result.add(new BakedQuad(quad.position0(), quad.position1(), quad.position2(), quad.position3(),
                    uv[0], uv[1], uv[2], uv[3], quad.direction(), quad.materialInfo()));
        }
        return List.copyOf(result);
    }
}
