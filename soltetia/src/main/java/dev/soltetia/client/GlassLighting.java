/*
 * Turns a glass face rectangle into a translucent BakedQuad and uses it to fill a QuadInstance
 * with lighting. Lighting comes from a per-thread BlockModelLighter, either smooth ambient
 * occlusion or flat.
 */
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

/** Builds baked quads for glass faces and samples their lighting. */
public final class GlassLighting {
	/**
	 * Each thread gets its own lighter, reused across calls, so concurrent callers never share one
	 * instance.
	 */
	private static final ThreadLocal<BlockModelLighter> LIGHTER = ThreadLocal.withInitial(BlockModelLighter::new);

	public static BakedQuad quad(GlassGeometry.Face face, TextureAtlasSprite sprite, boolean shade) {
		// flip is 1 for negative-direction faces XOR Y-axis faces. For example, DOWN gives 1^1=0
		// and keeps the order, while UP gives 0^1=1 and NORTH gives 1^0=1, reversing the corners
		// and so the winding.
		int flip = (face.normal().getAxisDirection() == Direction.AxisDirection.NEGATIVE ? 1 : 0)
				^ (face.normal().getAxis() == Direction.Axis.Y ? 1 : 0);
		double[][] corners = {{face.a0(), face.b0()}, {face.a1(), face.b0()}, {face.a1(), face.b1()},
				{face.a0(), face.b1()}};
		Vector3f[] vertices = new Vector3f[4];
		for (int i = 0; i < 4; i++) {
			double[] p = corners[flip != 0 ? 3 - i : i];
			double[] point = GlassGeometry.point(face.normal().getAxis(), face.plane(), p[0], p[1]);
			vertices[i] = new Vector3f((float) point[0], (float) point[1], (float) point[2]);
		}
		return new BakedQuad(vertices[0], vertices[1], vertices[2], vertices[3], 0L, 0L, 0L, 0L, face.normal(),
				new BakedQuad.MaterialInfo(sprite, ChunkSectionLayer.TRANSLUCENT, GlassRenderer.glassRenderType(),
						-1, shade, 0));
	}

	public static QuadInstance sample(GlassGeometry.Face face, TextureAtlasSprite sprite,
			BlockAndTintGetter world, BlockState self, BlockPos origin, boolean shade,
			boolean ambientOcclusion) {
		QuadInstance instance = new QuadInstance();
		BlockModelLighter lighter = LIGHTER.get();
		BakedQuad quad = quad(face, sprite, shade);
		// Smooth ambient occlusion is used only when it is requested and the block emits no light.
		// Otherwise the quad is lit flat.
		if (ambientOcclusion && self.getLightEmission() == 0)
			lighter.prepareQuadAmbientOcclusion(world, self, origin, quad, instance);
		else
			lighter.prepareQuadFlat(world, self, origin, -1, quad, instance);
		return instance;
	}
}
