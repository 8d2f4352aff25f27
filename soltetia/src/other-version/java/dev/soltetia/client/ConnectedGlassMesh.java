package dev.soltetia.client;

import dev.soltetia.Soltetia;
import dev.soltetia.GlassGeometry;
import dev.soltetia.GlassInStairEntity;
import dev.soltetia.GlassMeshCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.client.renderer.v1.Renderer;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.fabricmc.fabric.api.client.renderer.v1.model.FabricBlockStateModel;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Clips the quads of a glass block's model to the faces of a glass mesh, keeping the model's own
 * UVs, and caches the result per entity until the mesh, model or surrounding states change.
 */
public final class ConnectedGlassMesh {
	/** A clipped piece of an emitted quad: world rectangle, constant normal, and the model's own
	 * UVs resampled at this rectangle through the quad's affine UV map. */
	public record Patch(GlassGeometry.Face face, double u0, double ua, double ub, double v0, double va, double vb,
			boolean shade, boolean ambientOcclusion) {
		/**
		 * Defaults to a shaded face without ambient occlusion.
		 */
		public Patch(GlassGeometry.Face face, double u0, double ua, double ub, double v0, double va, double vb) {
			this(face, u0, ua, ub, v0, va, vb, true, false);
		}

		public float u(double a, double b) {
			return (float) (u0 + ua * a + ub * b);
		}

		public float v(double a, double b) {
			return (float) (v0 + va * a + vb * b);
		}
	}

	/**
	 * Holds everything the clipped result depends on, so an equal key means the cached patches are
	 * still valid.
	 */
	private record Key(GlassMeshCache.Mesh mesh, BlockState source, BlockStateModel model, List<BlockState> surrounding) {}

	private record Entry(Key key, List<Patch> patches) {}

	/**
	 * Weak keys let an entry go once its entity is no longer referenced elsewhere.
	 */
	private final Map<GlassInStairEntity, Entry> cache = new WeakHashMap<>();
	private long builds;

	public long builds() {
		return builds;
	}

	public List<Patch> get(GlassInStairEntity entity, BlockAndTintGetter world, GlassMeshCache.Mesh mesh, BlockStateModel model) {
		GlassView view = new GlassView(world);
		BlockPos pos = entity.getBlockPos();
		BlockState source = view.getBlockState(pos);
		// 3×3×3 = 27 states, including the block's own position.
		List<BlockState> surrounding = new ArrayList<>(27);
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				for (int z = -1; z <= 1; z++) {
					surrounding.add(view.getBlockState(pos.offset(x, y, z)));
				}
			}
		}
		Key key = new Key(mesh, source, model, List.copyOf(surrounding));
		Entry old = cache.get(entity);
		if (old != null && old.key.equals(key)) return old.patches;

		List<Patch> result = new ArrayList<>();
		boolean pane = Soltetia.isPane(entity.glass());
		QuadEmitter emitter = Renderer.get().quadEmitter(quad -> clip(quad, mesh.faces(), pane, result));
		// Panes see the plain view; other glass is emitted against the interior view.
		((FabricBlockStateModel) model).emitQuads(emitter, pane ? view : new InteriorGlassView(view, pos, source),
				pos, source, RandomSource.create(42), direction -> false);
		List<Patch> patches = List.copyOf(result);
		cache.put(entity, new Entry(key, patches));
		builds++;
		return patches;
	}

	public static void clip(QuadView quad, List<GlassGeometry.Face> faces, boolean pane, List<Patch> result) {
		Direction normal = quad.lightFace();
		if (normal == null) return;
		// Project corners into the two in-plane axes and solve the affine uv(a,b).
		double[] a = new double[4];
		double[] b = new double[4];
		// Bounds start inverted over the unit block, so the first corner sets both minimum and
		// maximum.
		double minA = 1, maxA = 0, minB = 1, maxB = 0;
		for (int i = 0; i < 4; i++) {
			// X normals map to (y, z), Y normals to (x, z), and Z normals to (x, y).
			a[i] = normal.getAxis() == Direction.Axis.X ? quad.y(i) : quad.x(i);
			b[i] = normal.getAxis() == Direction.Axis.Z ? quad.y(i) : quad.z(i);
			minA = Math.min(minA, a[i]); maxA = Math.max(maxA, a[i]);
			minB = Math.min(minB, b[i]); maxB = Math.max(maxB, b[i]);
		}
		// Determinant of the edges from corner 0 to corners 1 and 3. Near zero means the quad has
		// no area in this plane.
		double det = (a[1] - a[0]) * (b[3] - b[0]) - (a[3] - a[0]) * (b[1] - b[0]);
		if (Math.abs(det) < 1e-9) return;
		// Cramer's rule on those two edges. If u runs 0.1 to 0.2 as a goes 0 to 1 and ignores b,
		// then ua = 0.1 and ub = 0.
		double ua = ((quad.u(1) - quad.u(0)) * (b[3] - b[0]) - (quad.u(3) - quad.u(0)) * (b[1] - b[0])) / det;
		double ub = ((a[1] - a[0]) * (quad.u(3) - quad.u(0)) - (a[3] - a[0]) * (quad.u(1) - quad.u(0))) / det;
		double va = ((quad.v(1) - quad.v(0)) * (b[3] - b[0]) - (quad.v(3) - quad.v(0)) * (b[1] - b[0])) / det;
		double vb = ((a[1] - a[0]) * (quad.v(3) - quad.v(0)) - (a[3] - a[0]) * (quad.v(1) - quad.v(0))) / det;
		double plane = normal.getAxis() == Direction.Axis.X ? quad.x(0)
				: normal.getAxis() == Direction.Axis.Y ? quad.y(0) : quad.z(0);
		for (GlassGeometry.Face face : faces) {
			if (face.normal() != normal) continue;
			if (pane) {
				// Panes keep only non-edge faces lying on the quad's plane, within a float tolerance.
				if (GlassRenderer.edgeFace(face) || Math.abs(face.plane() - plane) > 1e-5) continue;
			}
			// Intersects the face rectangle with the quad's bounding box.
			double a0 = Math.max(face.a0(), minA), a1 = Math.min(face.a1(), maxA);
			double b0 = Math.max(face.b0(), minB), b1 = Math.min(face.b1(), maxB);
			// Skip pieces without area.
			if (a1 - a0 < 1e-7 || b1 - b0 < 1e-7) continue;
			result.add(new Patch(new GlassGeometry.Face(normal, face.plane(), a0, a1, b0, b1),
					quad.u(0) - ua * a[0] - ub * b[0], ua, ub,
					quad.v(0) - va * a[0] - vb * b[0], va, vb,
					quad.shadeDirectionOverride() != Direction.UP,
					quad.ambientOcclusion() != TriState.FALSE && !pane));
		}
	}
}
