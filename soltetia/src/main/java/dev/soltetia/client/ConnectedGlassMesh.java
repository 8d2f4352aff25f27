/*
 * Turns the glass model's quads into patches clipped to the mesh faces, each carrying a linear UV
 * mapping. The model emits quads into a Fabric emitter whose callback passes each one through
 * clip. The finished patch list is cached per entity and reused while the mesh, the block state,
 * the model and the 27 surrounding states stay equal.
 */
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
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

/** Clips the glass model's emitted quads to the mesh faces, cached per entity by the surrounding block states. */
public final class ConnectedGlassMesh {
	/**
	 * Texture coordinates are affine in the face coordinates s and t. The six-argument constructor
	 * defaults shade to true and ambient occlusion to false.
	 */
	public record Patch(GlassGeometry.Face face, double u0, double ua, double ub, double v0, double va,
			double vb, boolean shade, boolean ambientOcclusion) {
		public Patch(GlassGeometry.Face face, double u0, double ua, double ub, double v0, double va,
				double vb) { this(face, u0, ua, ub, v0, va, vb, true, false); }
		public float u(double s, double t) { return (float) (u0 + ua * s + ub * t); }
		public float v(double s, double t) { return (float) (v0 + va * s + vb * t); }
	}

	private record Key(GlassMeshCache.Mesh mesh, BlockState source, BlockStateModel model,
			List<BlockState> surrounding) {}

	private record Entry(Key key, List<Patch> patches) {}

	/**
	 * Holds one entry per entity, which is replaced on each rebuild. Being weak, it does not keep
	 * an entity from being collected.
	 */
	private final Map<GlassInStairEntity, Entry> cache = new WeakHashMap<>();
	/**
	 * Counts cache misses, meaning rebuilds of a patch list.
	 */
	private long builds;
	public long builds() { return this.builds; }

	public List<Patch> get(GlassInStairEntity glass, BlockAndTintGetter world,
			GlassMeshCache.Mesh mesh, BlockStateModel base) {
		GlassView view = new GlassView(world);
		BlockPos origin = glass.getBlockPos();
		BlockState source = view.getBlockState(origin);
		// Covers the 3x3x3 cube around the origin, origin included, in x, then y, then z nesting
		// order.
		List<BlockState> surrounding = new ArrayList<>(27);
		for (int x = -1; x <= 1; x++)
			for (int y = -1; y <= 1; y++)
				for (int z = -1; z <= 1; z++)
					surrounding.add(view.getBlockState(origin.offset(x, y, z)));
		Key key = new Key(mesh, source, base, List.copyOf(surrounding));
		Entry cached = this.cache.get(glass);
		// Record equality compares every key component element by element. Any change to a
		// neighbouring state forces a rebuild.
		if (cached != null && cached.key.equals(key)) return cached.patches;

		List<Patch> patches = new ArrayList<>();
		boolean pane = Soltetia.isPane(glass.glass());
		// Each quad is clipped as soon as it is emitted, appending its patches to the list.
		QuadEmitter emitter = Renderer.get().quadEmitter(quad -> clip(quad, mesh.faces(), pane, patches));
		// Panes read the plain view. Other glass emits against an InteriorGlassView built from the
		// view, the origin and the source state.
		BlockAndTintGetter interior = pane ? view : new InteriorGlassView(view, origin, source);
		// The fixed seed makes random model variants repeat across rebuilds. A cull test that
		// always returns false keeps every face.
		base.emitQuads(emitter, interior, origin, source, RandomSource.create(42L),
				side -> false);
		List<Patch> result = List.copyOf(patches);
		this.cache.put(glass, new Entry(key, result));
		this.builds++;
		return result;
	}

	/** Intersects a quad with the mesh faces of its direction, carrying its UV mapping over as a linear function. */
	public static void clip(QuadView view, List<GlassGeometry.Face> faces, boolean pane,
			List<Patch> output) {
		Direction normal = view.lightFace();
		// Quads without a light face cannot be matched to mesh faces and are dropped.
		if (normal == null) return;
		double[] a = new double[4];
		double[] b = new double[4];
		double minA = 1, maxA = 0, minB = 1, maxB = 0;
		// a and b are the in-plane axes: (y, z) for X faces, (x, z) for Y faces and (x, y) for Z
		// faces.
		for (int index = 0; index < 4; index++) {
			a[index] = normal.getAxis() == Direction.Axis.X ? view.y(index) : view.x(index);
			b[index] = normal.getAxis() == Direction.Axis.Z ? view.y(index) : view.z(index);
			minA = Math.min(minA, a[index]); maxA = Math.max(maxA, a[index]);
			minB = Math.min(minB, b[index]); maxB = Math.max(maxB, b[index]);
		}
		// Uses the cross product of edges 0→1 and 0→3. A value near zero means a degenerate quad
		// with no solvable UV gradient.
		double determinant = (a[1] - a[0]) * (b[3] - b[0]) - (a[3] - a[0]) * (b[1] - b[0]);
		if (Math.abs(determinant) < 1.0e-9) return;
		// Applies Cramer's rule over the two edges. For a unit quad with a[1]-a[0]=1, b[3]-b[0]=1
		// and u rising by 1 along a, this gives dudA=1 and dudB=0.
		double dudA = ((view.u(1) - view.u(0)) * (b[3] - b[0]) - (view.u(3) - view.u(0))
				* (b[1] - b[0])) / determinant;
		double dudB = ((a[1] - a[0]) * (view.u(3) - view.u(0)) - (a[3] - a[0])
				* (view.u(1) - view.u(0))) / determinant;
		double dvdA = ((view.v(1) - view.v(0)) * (b[3] - b[0]) - (view.v(3) - view.v(0))
				* (b[1] - b[0])) / determinant;
		double dvdB = ((a[1] - a[0]) * (view.v(3) - view.v(0)) - (a[3] - a[0])
				* (view.v(1) - view.v(0))) / determinant;
		// The quad's plane offset is read from vertex 0 along the normal axis.
		double plane = normal.getAxis() == Direction.Axis.X ? view.x(0)
				: normal.getAxis() == Direction.Axis.Y ? view.y(0) : view.z(0);

		for (GlassGeometry.Face face : faces) {
			if (face.normal() != normal) continue;
			// Panes skip edge faces and keep only faces lying within 1e-5 of the quad's plane.
			if (pane && (GlassRenderer.edgeFace(face) || Math.abs(face.plane() - plane) > 1.0e-5)) continue;
			// Intersects the face rectangle with the quad's bounding box. Overlaps thinner than
			// 1e-7 on either axis are skipped.
			double a0 = Math.max(face.a0(), minA), a1 = Math.min(face.a1(), maxA);
			double b0 = Math.max(face.b0(), minB), b1 = Math.min(face.b1(), maxB);
			if (a1 - a0 < 1.0e-7 || b1 - b0 < 1.0e-7) continue;
			// The constant terms make Patch.u and Patch.v reproduce the quad's UV at vertex 0.
			// Ambient occlusion is off for panes and for quads whose setting is FALSE.
			output.add(new Patch(new GlassGeometry.Face(normal, face.plane(), a0, a1, b0, b1),
					view.u(0) - dudA * a[0] - dudB * b[0], dudA, dudB,
					view.v(0) - dvdA * a[0] - dvdB * b[0], dvdA, dvdB, view.diffuseShade(),
					view.ambientOcclusion() != TriState.FALSE && !pane));
		}
	}
}
