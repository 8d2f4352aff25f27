package dev.soltetia.client;

import com.mojang.blaze3d.vertex.QuadInstance;

import dev.soltetia.GlassGeometry;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;

/**
 * Builds baked quads for glass faces and samples their lighting with vanilla's BlockModelLighter.
 */
public final class GlassLighting {
	/**
	 * One lighter per thread, because it is reused across calls.
	 */
	private static final ThreadLocal<BlockModelLighter> LIGHTER = ThreadLocal.withInitial(BlockModelLighter::new);

	/** Builds a translucent glass quad covering one face rectangle. */
	public static BakedQuad quad(GlassGeometry.Face f, TextureAtlasSprite sprite, boolean shade) {
		// Corner order is reversed for negative X/Z and positive Y normals, keeping the winding
		// consistent with the face normal.
		boolean reverse = f.normal().getAxisDirection() == Direction.AxisDirection.NEGATIVE
				^ f.normal().getAxis() == Direction.Axis.Y;
		double[][] corners = {{f.a0(), f.b0()}, {f.a1(), f.b0()}, {f.a1(), f.b1()}, {f.a0(), f.b1()}};
		Vector3f[] positions = new Vector3f[4];
		for (int i = 0; i < 4; i++) {
			double[] p = corners[reverse ? 3 - i : i];
			double[] world = GlassGeometry.point(f.normal().getAxis(), f.plane(), p[0], p[1]);
			positions[i] = new Vector3f((float) world[0], (float) world[1], (float) world[2]);
		}
		// Unshaded faces override their shade direction to UP.
		return new BakedQuad(positions[0], positions[1], positions[2], positions[3],
				0L, 0L, 0L, 0L, f.normal(),
				new BakedQuad.MaterialInfo(sprite, ChunkSectionLayer.TRANSLUCENT, GlassRenderer.glassRenderType(), null,
						null, -1, shade ? null : Direction.UP, 0));
	}

	/** Samples face lighting as vanilla would for a real quad on this face. */
	public static QuadInstance sample(GlassGeometry.Face face, TextureAtlasSprite sprite, BlockAndTintGetter world,
			BlockState source, BlockPos pos, boolean shade, boolean ao) {
		// A fresh instance on each call, so returned results are not shared.
		QuadInstance result = new QuadInstance();
		BlockModelLighter lighter = LIGHTER.get();
		BakedQuad quad = quad(face, sprite, shade);
		// Ambient occlusion only for non-emissive sources; everything else is lit flat.
		if (ao && source.getLightEmission() == 0) lighter.prepareQuadAmbientOcclusion(world, source, pos, quad, result);
		else lighter.prepareQuadFlat(world, source, pos, -1, quad, result);
		return result;
	}
}
