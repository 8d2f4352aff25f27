/*
 * Works out a texture coordinate pair for a point on a glass face, then pins one of the two to
 * 1/32 or 31/32 according to the border edge index. On X-axis faces u follows z; on Y faces v
 * follows z; on other faces v is 1 - y. North, east and down faces are mirrored first.
 */
package dev.soltetia.client;

import dev.soltetia.GlassGeometry;

import net.minecraft.core.Direction;

/** Texture coordinates for a border edge, pinned half a pixel inside the texture for the given edge index. */
public final class BorderUV {
	public static float[] coordinates(GlassGeometry.Face face, int index, double[] pos) {
		float u = (float) (face.normal().getAxis() == Direction.Axis.X ? pos[2] : pos[0]);
		float v = (float) (face.normal().getAxis() == Direction.Axis.Y ? pos[2] : 1.0 - pos[1]);
		if (face.normal() == Direction.NORTH || face.normal() == Direction.EAST) u = 1.0f - u;
		if (face.normal() == Direction.DOWN) v = 1.0f - v;
		float start = 1.0f / 32.0f;
		float end = 31.0f / 32.0f;
		// On X-axis faces, indices 0 and 1 pin v and indices 2 and 3 pin u; on other faces the
		// roles swap. For example, a south face with index 0 gets u = 1/32 and keeps v = 1 - y.
		if (face.normal().getAxis() == Direction.Axis.X) {
			if (index < 2) v = index == 0 ? end : start;
			else {
				u = index == 2 ? start : end;
				if (face.normal() == Direction.EAST) u = 1.0f - u;
			}
		} else if (index < 2) {
			u = index == 0 ? start : end;
			if (face.normal() == Direction.NORTH) u = 1.0f - u;
		} else {
			v = face.normal().getAxis() == Direction.Axis.Y && face.normal() != Direction.DOWN
					? (index == 2 ? start : end) : (index == 2 ? end : start);
		}
		return new float[] {u, v};
	}
}
