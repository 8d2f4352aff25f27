/*
 * Builds thin border strips as flat rectangles (GlassGeometry.Face) in a per-face a/b coordinate
 * grid, where glass meets a supporting shape. contacts finds the parts of support's surface that
 * have glass directly in front and puts strips along their open edges. make puts strips along
 * edges of existing glass faces where support, but not glass, lies just beyond. Both lift strips
 * 0.001 off the surface and remove overlaps by cutting each plane into a grid of cells and
 * re-merging through GlassMeshCache.merge. borderSide recovers which edge of a lifted strip
 * touches support, and facesCamera and sideSurface are per-face tests.
 */
package dev.soltetia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class PaneBorders {
    /**
     * faces holds the final non-overlapping strips, and sides maps each one to the edge it runs
     * along: 0 is the a0 edge, 1 the a1 edge, 2 the b0 edge and 3 the b1 edge.
     */
    public record ContactBorders(List<GlassGeometry.Face> faces, Map<GlassGeometry.Face, Integer> sides) {
    }

    /**
     * Finds where support's surface touches glass and puts 1/16 wide border strips, lifted 0.001
     * off the surface, along the outer edges of those contact regions. An empty glass gives no
     * contact and an empty result.
     */
    public static ContactBorders contacts(VoxelShape glass, VoxelShape support) {
        // cut collects the cells of support's surface that have glass immediately in front of
        // them.
        List<GlassGeometry.Face> cut = new ArrayList<>();
        List<AABB> holes = glass.toAabbs();
        for (GlassGeometry.Face face : GlassGeometry.faces(support, Shapes.empty())) {
            // The face's own bounds seed the split coordinates, and any glass box edge strictly
            // inside the face is added. Every grid cell then lies either wholly inside or wholly
            // outside each box's extent on that plane.
            NavigableSet<Double> a = new TreeSet<>(List.of(face.a0(), face.a1()));
            NavigableSet<Double> b = new TreeSet<>(List.of(face.b0(), face.b1()));
            for (AABB box : holes) {
                // Axis mapping used throughout this class: an X normal gives a = Y and b = Z, a Y
                // normal gives a = X and b = Z, and a Z normal gives a = X and b = Y.
                double a0 = face.normal().getAxis() == Direction.Axis.X ? box.minY : box.minX;
                double a1 = face.normal().getAxis() == Direction.Axis.X ? box.maxY : box.maxX;
                double b0 = face.normal().getAxis() == Direction.Axis.Z ? box.minY : box.minZ;
                double b1 = face.normal().getAxis() == Direction.Axis.Z ? box.maxY : box.maxZ;
                for (double value : new double[] { a0, a1 })
                    if (value > face.a0() && value < face.a1())
                        a.add(value);
                for (double value : new double[] { b0, b1 })
                    if (value > face.b0() && value < face.b1())
                        b.add(value);
            }
            double[] u = a.stream().mapToDouble(Double::doubleValue).toArray();
            double[] v = b.stream().mapToDouble(Double::doubleValue).toArray();
            for (int i = 0; i < u.length - 1; i++)
                for (int j = 0; j < v.length - 1; j++) {
                    // The cell centre is probed 0.00001 past the face along its normal, so a cell
                    // counts only when glass lies directly in front of it.
                    double offset = face.normal().getAxisDirection().getStep() * 0.00001D;
                    if (GlassGeometry.contains(holes, GlassGeometry.point(
                            face.normal().getAxis(), face.plane() + offset,
                            (u[i] + u[i + 1]) / 2, (v[j] + v[j + 1]) / 2)))
                        cut.add(new GlassGeometry.Face(face.normal(), face.plane(),
                                u[i], u[i + 1], v[j], v[j + 1]));
                }
        }
        // Edges are found on the merged rectangles, so the borders between neighbouring cells are
        // not all treated as candidate edges.
        cut = GlassMeshCache.merge(cut);
        Map<GlassGeometry.Face, Integer> sides = new LinkedHashMap<>();
        double width = 1 / 16D;
        for (GlassGeometry.Face face : cut)
            for (int side = 0; side < 4; side++) {
                boolean vertical = side < 2;
                double min = vertical ? face.b0() : face.a0();
                double max = vertical ? face.b1() : face.a1();
                NavigableSet<Double> cuts = new TreeSet<>(List.of(min, max));
                // The edge is split wherever another coplanar contact rectangle starts or ends, so
                // each segment is either shared with a neighbour over its whole length or open
                // over its whole length.
                for (GlassGeometry.Face other : cut) {
                    if (other.normal() != face.normal() || other.plane() != face.plane())
                        continue;
                    double a = vertical ? other.b0() : other.a0();
                    double b = vertical ? other.b1() : other.a1();
                    if (a > min && a < max)
                        cuts.add(a);
                    if (b > min && b < max)
                        cuts.add(b);
                }
                double[] axis = cuts.stream().mapToDouble(Double::doubleValue).toArray();
                for (int i = 0; i < axis.length - 1; i++) {
                    double midA = (axis[i] + axis[i + 1]) / 2;
                    // The probe sits 0.00001 beyond the edge at the segment's midpoint. Example:
                    // side 0 of a face with a from 0.25 to 0.75 and segment b from 0 to 0.5 probes
                    // a = 0.24999, b = 0.25.
                    double a = side == 0 ? face.a0() - 0.00001D : side == 1 ? face.a1() + 0.00001D : midA;
                    double b = side == 2 ? face.b0() - 0.00001D : side == 3 ? face.b1() + 0.00001D : midA;
                    boolean open = true;
                    // The half-open test [a0, a1) x [b0, b1) matches the cell convention, so a
                    // probe near a shared boundary falls in one neighbour only.
                    for (GlassGeometry.Face other : cut)
                        if (other.normal() == face.normal() && other.plane() == face.plane()
                                && a >= other.a0() && a < other.a1()
                                && b >= other.b0() && b < other.b1()) {
                            open = false;
                            break;
                        }
                    if (!open)
                        continue;
                    double a0 = vertical ? face.a0() : axis[i];
                    double a1 = vertical ? face.a1() : axis[i + 1];
                    double b0 = vertical ? axis[i] : face.b0();
                    double b1 = vertical ? axis[i + 1] : face.b1();
                    // The strip is 1/16 wide but never wider than the face. A face 0.03 wide keeps
                    // its full 0.03.
                    if (side == 0)
                        a1 = Math.min(a1, a0 + width);
                    if (side == 1)
                        a0 = Math.max(a0, a1 - width);
                    if (side == 2)
                        b1 = Math.min(b1, b0 + width);
                    if (side == 3)
                        b0 = Math.max(b0, b1 - width);
                    // The strip is stored lifted 0.001 along the normal, so it sits just in front
                    // of the surface.
                    sides.put(new GlassGeometry.Face(face.normal(),
                            face.plane() + face.normal().getAxisDirection().getStep() * 0.001D,
                            a0, a1, b0, b1), side);
                }
            }
        // Strips can overlap, for example at a corner where a side 0 strip and a side 2 strip of
        // the same face cover the same 1/16 square. Each plane is cut into cells, and each cell
        // goes to the first strip covering it in insertion order. For a single face, side 0 was
        // inserted before side 2, so that corner cell goes to side 0.
        record Plane(Direction normal, double plane) {
        }
        Set<Plane> planes = new LinkedHashSet<>();
        for (GlassGeometry.Face face : sides.keySet())
            planes.add(new Plane(face.normal(), face.plane()));
        List<GlassGeometry.Face> merged = new ArrayList<>();
        Map<GlassGeometry.Face, Integer> mergedSides = new HashMap<>();
        for (Plane plane : planes) {
            List<GlassGeometry.Face> subset = sides.keySet().stream()
                    .filter(face -> face.normal() == plane.normal() && face.plane() == plane.plane()).toList();
            NavigableSet<Double> a = new TreeSet<>();
            NavigableSet<Double> b = new TreeSet<>();
            for (GlassGeometry.Face face : subset) {
                a.add(face.a0());
                a.add(face.a1());
                b.add(face.b0());
                b.add(face.b1());
            }
            double[] u = a.stream().mapToDouble(Double::doubleValue).toArray();
            double[] v = b.stream().mapToDouble(Double::doubleValue).toArray();
            List<List<GlassGeometry.Face>> edges = new ArrayList<>();
            for (int side = 0; side < 4; side++)
                edges.add(new ArrayList<>());
            for (int i = 0; i < u.length - 1; i++)
                for (int j = 0; j < v.length - 1; j++) {
                    double midA = (u[i] + u[i + 1]) / 2;
                    double midB = (v[j] + v[j + 1]) / 2;
                    for (GlassGeometry.Face face : subset)
                        if (midA >= face.a0() && midA < face.a1()
                                && midB >= face.b0() && midB < face.b1()) {
                            edges.get(sides.get(face)).add(new GlassGeometry.Face(plane.normal(), plane.plane(),
                                    u[i], u[i + 1], v[j], v[j + 1]));
                            break;
                        }
                }
            // Merging is done per side, so no merged strip mixes two sides and each strip keeps
            // exactly one side index.
            for (int side = 0; side < 4; side++)
                for (GlassGeometry.Face face : GlassMeshCache.merge(edges.get(side))) {
                    merged.add(face);
                    mergedSides.put(face, side);
                }
        }
        return new ContactBorders(List.copyOf(merged), Map.copyOf(mergedSides));
    }

    /**
     * Returns the side 0 to 3 whose outside neighbour lies in support, or -1 if none. Expects a face
     * lifted 0.001 off its surface, as make and contacts produce.
     */
    public static int borderSide(GlassGeometry.Face face, VoxelShape support) {
        // 0.00101 is the 0.001 lift plus 0.00001, so the probe plane lies 0.00001 behind the
        // unlifted surface, inside the support. Example: a +Y face lifted to 0.5011 is probed at
        // 0.50009.
        double offset = face.normal().getAxisDirection().getStep() * 0.00101D;
        double plane = face.plane() - offset;
        // Probe just outside each edge, shorter dimension's edges first, at a few points along it.
        for (int side : face.a1() - face.a0() < face.b1() - face.b0() ? new int[] { 0, 1, 2, 3 }
                : new int[] { 2, 3, 0, 1 }) {
            // The middle is tried first, then near each end, so an edge bordering support over only
            // part of its length is still found.
            for (double ratio : new double[] { 0.5D, 0.125D, 0.875D }) {
                // On sides 0 and 1 the a coordinate steps 0.00001 outside the edge and b moves
                // along the edge by ratio; sides 2 and 3 swap the two roles.
                double a = side == 0 ? face.a0() - 0.00001D : side == 1 ? face.a1() + 0.00001D
                        : face.a0() + (face.a1() - face.a0()) * ratio;
                double b = side == 2 ? face.b0() - 0.00001D : side == 3 ? face.b1() + 0.00001D
                        : face.b0() + (face.b1() - face.b0()) * ratio;
                if (GlassGeometry.contains(support, GlassGeometry.point(face.normal().getAxis(), plane, a, b)))
                    return side;
            }
        }
        // This is reached only when none of the 12 probe points lies in support.
        return -1;
    }

    /**
     * Returns true when the eye, measured from center's block coordinates, is more than 1e-5 in
     * front of the face along its normal. Example: for a +X face at plane 0.5 with the eye 0.7
     * past center.getX(), (0.7 - 0.5) * 1 = 0.2 gives true, while a -X face gives -0.2 and false.
     */
    public static boolean facesCamera(GlassGeometry.Face face, BlockPos center, Vec3 eye) {
        double position = switch (face.normal().getAxis()) {
            case X -> eye.x - center.getX();
            case Y -> eye.y - center.getY();
            case Z -> eye.z - center.getZ();
        };
        return (position - face.plane()) * face.normal().getAxisDirection().getStep() > 1E-5D;
    }

    /**
     * True for faces whose normal is on X or Z, false for top and bottom faces.
     */
    public static boolean sideSurface(GlassGeometry.Face face) {
        return face.normal().getAxis() != Direction.Axis.Y;
    }

    /**
     * Uses the pane-only filter by default.
     */
    public static List<GlassGeometry.Face> make(List<GlassGeometry.Face> original, VoxelShape glass, VoxelShape support) {
        return make(original, glass, support, true);
    }

    /**
     * Builds 1/16 strips along each edge of original where the neighbour beyond the edge is in
     * support but not in glass, lifted 0.001 outward. Strips are then stretched onto adjoining
     * exposed glass surface.
     */
    public static List<GlassGeometry.Face> make(List<GlassGeometry.Face> original, VoxelShape glass, VoxelShape support,
            boolean paneOnly) {
        // The LinkedHashSet drops exact duplicate strips and keeps insertion order for union.
        Set<GlassGeometry.Face> selected = new LinkedHashSet<>();
        double width = 1 / 16D;
        List<AABB> occluder = glass.toAabbs();
        List<AABB> target = support.toAabbs();
        for (GlassGeometry.Face face : original) {
            // paneOnly keeps only faces with horizontal normals at 0.4375 (7/16) or 0.5625
            // (9/16). The comparison is exact, so planes computed another way are dropped.
            if (paneOnly && (face.normal().getAxis() == Direction.Axis.Y
                    || (face.plane() != 0.4375D && face.plane() != 0.5625D)))
                continue;
            // Probes sample the space beyond each edge 0.00001 behind the face, at the face's own
            // depth rather than on the lifted output plane.
            double inside = face.plane() - face.normal().getAxisDirection().getStep() * 0.00001D;
            double plane = face.plane() + face.normal().getAxisDirection().getStep() * 0.001D;
            for (int side = 0; side < 4; side++) {
                boolean vertical = side < 2;
                double min = vertical ? face.b0() : face.a0();
                double max = vertical ? face.b1() : face.a1();
                NavigableSet<Double> cuts = new TreeSet<>(List.of(min, max));
                // Edge segments are split at both glass and support box boundaries, so each
                // segment's single midpoint probe gives the answer for its whole length.
                for (List<AABB> shape : List.of(occluder, target))
                    for (AABB box : shape) {
                        double a = vertical
                                ? face.normal().getAxis() == Direction.Axis.Z ? box.minY : box.minZ
                                : face.normal().getAxis() == Direction.Axis.X ? box.minY : box.minX;
                        double b = vertical
                                ? face.normal().getAxis() == Direction.Axis.Z ? box.maxY : box.maxZ
                                : face.normal().getAxis() == Direction.Axis.X ? box.maxY : box.maxX;
                        if (a > min && a < max)
                            cuts.add(a);
                        if (b > min && b < max)
                            cuts.add(b);
                    }
                double[] axis = cuts.stream().mapToDouble(Double::doubleValue).toArray();
                for (int i = 0; i < axis.length - 1; i++) {
                    double midA = (axis[i] + axis[i + 1]) / 2;
                    double a = side == 0 ? face.a0() - 0.00001D : side == 1 ? face.a1() + 0.00001D : midA;
                    double b = side == 2 ? face.b0() - 0.00001D : side == 3 ? face.b1() + 0.00001D : midA;
                    double[] center = GlassGeometry.point(face.normal().getAxis(), inside, a, b);
                    // A segment is kept only where the point just beyond the edge is outside glass
                    // and inside support.
                    if (GlassGeometry.contains(occluder, center)
                            || !GlassGeometry.contains(target, center))
                        continue;
                    // The strip spans the segment along the edge and the full face across it,
                    // before being narrowed to 1/16.
                    double a0 = vertical ? face.a0() : axis[i];
                    double a1 = vertical ? face.a1() : axis[i + 1];
                    double b0 = vertical ? axis[i] : face.b0();
                    double b1 = vertical ? axis[i + 1] : face.b1();
                    if (side == 0)
                        a1 = Math.min(a1, a0 + width);
                    if (side == 1)
                        a0 = Math.max(a0, a1 - width);
                    if (side == 2)
                        b1 = Math.min(b1, b0 + width);
                    if (side == 3)
                        b0 = Math.max(b0, b1 - width);
                    // Extends the strip lengthwise by up to 1/16, clamped to 0..1, when the
                    // extension lies on exposed glass surface. Example: b 0.25..0.5 can become
                    // 0.1875..0.5625. At b0 = 0 the lowered band has zero height and is refused.
                    if (vertical) {
                        double lowered = Math.max(0, b0 - width);
                        double raised = Math.min(1, b1 + width);
                        if (surfaceRectangle(face, a0, a1, lowered, b0, occluder))
                            b0 = lowered;
                        if (surfaceRectangle(face, a0, a1, b1, raised, occluder))
                            b1 = raised;
                    } else {
                        double leftward = Math.max(0, a0 - width);
                        double rightward = Math.min(1, a1 + width);
                        if (surfaceRectangle(face, leftward, a0, b0, b1, occluder))
                            a0 = leftward;
                        if (surfaceRectangle(face, a1, rightward, b0, b1, occluder))
                            a1 = rightward;
                    }
                    selected.add(new GlassGeometry.Face(face.normal(), plane, a0, a1, b0, b1));
                }
            }
        }
        // Overlaps between strips from different faces or sides are removed here.
        return union(selected);
    }

    /**
     * Returns true only when the rectangle is larger than 1e-8 both ways and all nine sample
     * points, at 1/8, 1/2 and 7/8 each way, are inside glass 0.00001 behind face's unlifted plane
     * and outside glass 0.00001 in front. This means the whole rectangle lies on exposed glass
     * surface.
     */
    private static boolean surfaceRectangle(GlassGeometry.Face face, double a0, double a1, double b0, double b1,
            List<AABB> occluder) {
        if (a1 - a0 < 0.00000001D || b1 - b0 < 0.00000001D)
            return false;
        for (double u : new double[] { 0.125D, 0.5D, 0.875D })
            for (double v : new double[] { 0.125D, 0.5D, 0.875D }) {
                double a = a0 + (a1 - a0) * u;
                double b = b0 + (b1 - b0) * v;
                double offset = face.normal().getAxisDirection().getStep() * 0.00001D;
                if (!GlassGeometry.contains(occluder, GlassGeometry.point(
                        face.normal().getAxis(), face.plane() - offset, a, b))
                        || GlassGeometry.contains(occluder, GlassGeometry.point(
                                face.normal().getAxis(), face.plane() + offset, a, b)))
                    return false;
            }
        return true;
    }

    /**
     * Groups faces by normal and plane, cuts each plane into a grid from all face bounds, and
     * keeps every cell whose centre lies in any face. Each cell is output once, so overlapping
     * input gives non-overlapping output before the final merge.
     */
    private static List<GlassGeometry.Face> union(Set<GlassGeometry.Face> input) {
        List<GlassGeometry.Face> output = new ArrayList<>();
        record Plane(Direction direction, double coordinate) {
        }
        Set<Plane> planes = new LinkedHashSet<>();
        for (GlassGeometry.Face face : input)
            planes.add(new Plane(face.normal(), face.plane()));
        for (Plane plane : planes) {
            List<GlassGeometry.Face> faces = input.stream()
                    .filter(face -> face.normal() == plane.direction() && face.plane() == plane.coordinate())
                    .toList();
            NavigableSet<Double> a = new TreeSet<>();
            NavigableSet<Double> b = new TreeSet<>();
            for (GlassGeometry.Face face : faces) {
                a.add(face.a0());
                a.add(face.a1());
                b.add(face.b0());
                b.add(face.b1());
            }
            double[] u = a.stream().mapToDouble(Double::doubleValue).toArray();
            double[] v = b.stream().mapToDouble(Double::doubleValue).toArray();
            for (int i = 0; i < u.length - 1; i++)
                for (int j = 0; j < v.length - 1; j++)
                    for (GlassGeometry.Face face : faces) {
                        double middleA = (u[i] + u[i + 1]) / 2;
                        double middleB = (v[j] + v[j + 1]) / 2;
                        if (middleA >= face.a0() && middleA < face.a1()
                                && middleB >= face.b0() && middleB < face.b1()) {
                            output.add(new GlassGeometry.Face(plane.direction(), face.plane(),
                                    u[i], u[i + 1], v[j], v[j + 1]));
                            break;
                        }
                    }
        }
        return GlassMeshCache.merge(output);
    }
}
