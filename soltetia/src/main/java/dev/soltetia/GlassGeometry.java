/*
 * Computes the solid, outline and rendered geometry of glass that fills the spare space of a
 * stair, slab or fence variant, in block-local coordinates from 0 to 1. stairShape gives the solid
 * part, and glassShape subtracts it from either a full cube or a pane shape whose connections come
 * from paneState and paneConnects. faces cuts a shape into axis-aligned rectangles on a shared
 * grid. visibleGlassFaces then drops or splits the rectangles on the cube boundary that the facing
 * neighbor's stair, occlusion or glass shape covers. The neighbor helpers return shapes moved one
 * block over so they line up with the centre block's frame.
 */
package dev.soltetia;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.IronBarsBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class GlassGeometry {
    /**
     * Here position is the neighbor being tested and direction points from the pane toward it. A
     * neighbor holding filled glass always connects. A glazed neighbor is judged as its source
     * block. After that, any glass connects, and other blocks follow the bars attachment rule,
     * using the sturdiness of the face that looks back at the pane. The pane argument is cast to
     * IronBarsBlock, so it must be one.
     */
    public static boolean paneConnects(Block pane, BlockGetter level, BlockPos position, Direction direction) {
        BlockState neighbor = level.getBlockState(position);
        if (neighbor.isAir()) return false;
        if (level.getBlockEntity(position) instanceof GlassInStairEntity glass && glass.filled()) return true;
        if (neighbor.getBlock() instanceof GlazedBlock glazed)
            neighbor = Soltetia.copyStructure(neighbor, glazed.originalBlock());
        return Soltetia.isGlass(neighbor.getBlock()) || ((IronBarsBlock) pane)
                .attachsTo(neighbor, neighbor.isFaceSturdy(level, position, direction.getOpposite()));
    }

    public static BlockState paneState(Block pane, BlockGetter level, BlockPos position) {
        BlockState state = pane.defaultBlockState();
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            boolean attached = paneConnects(pane, level, position.relative(direction), direction);
            state = state.setValue(IronBarsBlock.PROPERTY_BY_DIRECTION.get(direction), attached);
        }
        // The second pass only checks whether any flag was set. For example, an isolated pane
        // whose stored axis is X gets both east and west set, so it forms a strip through the
        // block instead of a lone post.
        boolean hasAny = false;
        for (Direction direction : Direction.Plane.HORIZONTAL)
            hasAny |= state.getValue(IronBarsBlock.PROPERTY_BY_DIRECTION.get(direction));
        // An isolated pane falls back to spanning along its stored axis.
        if (!hasAny && level.getBlockEntity(position) instanceof GlassInStairEntity glass) for (Direction direction : Direction.Plane.HORIZONTAL)
            if (direction.getAxis() == glass.paneAxis())
                state = state.setValue(IronBarsBlock.PROPERTY_BY_DIRECTION.get(direction), true);
        return state;
    }

    /**
     * Glazed states are first converted to their source block's state, so every variant has the
     * same solid as the plain block it copies.
     */
    public static VoxelShape stairShape(BlockState stair, BlockGetter level, BlockPos position) {
        if (stair.getBlock() instanceof GlazedBlock glazed)
            stair = Soltetia.copyStructure(stair, glazed.originalBlock());
        // Fences use a fixed shape instead of their own. It is a 4x4 post, plus two bars 2 pixels
        // wide and 3 high at y 6 and y 12 for each connected side. Each bar runs from the edge
        // across the post, so the north bar spans z 0 to 9 while the post covers z 6 to 10.
        if (stair.getBlock() instanceof FenceBlock) {
            VoxelShape shape = Block.box(6, 0, 6, 10, 16, 10);
            for (Direction direction : Direction.Plane.HORIZONTAL) {
                if (!stair.getValue(FenceBlock.PROPERTY_BY_DIRECTION.get(direction))) continue;
                for (double y : new double[]{6, 12}) {
                    VoxelShape connector = switch (direction) {
                        case NORTH -> Block.box(7, y, 0, 9, y + 3, 9);
                        case SOUTH -> Block.box(7, y, 7, 9, y + 3, 16);
                        case WEST -> Block.box(0, y, 7, 9, y + 3, 9);
                        case EAST -> Block.box(7, y, 7, 16, y + 3, 9);
                        // Only horizontal directions reach this switch, so this branch adds
                        // nothing.
                        default -> Shapes.empty();
                    };
                    shape = Shapes.or(shape, connector);
                }
            }
            return shape;
        }
        return stair.getShape(level, position);
    }

    public static VoxelShape glassShape(
            BlockState original, Block glass, BlockGetter level, BlockPos position
    ) {
        // Non-glass yields an empty shape. ONLY_FIRST then removes whatever the solid part
        // occupies, so the glass never overlaps its stair, slab or fence.
        if (!Soltetia.isGlass(glass)) return Shapes.empty();
        VoxelShape shape = Soltetia.isPane(glass)
                ? paneState(glass, level, position).getShape(level, position) : Shapes.block();
        return Shapes.join(shape, stairShape(original, level, position), BooleanOp.ONLY_FIRST);
    }

    /**
     * plane is the coordinate along the normal's axis. a and b are ranges on the other two axes in
     * the order point uses: y and z for X, x and z for Y, and x and y for Z.
     */
    public record Face(Direction normal, double plane, double a0, double a1, double b0, double b1) {}

    public static VoxelShape borderSolid(BlockState stair, BlockGetter level, BlockPos position) {
        return Shapes.or(stairShape(stair, level, position),
                neighborBorderSolid(level, position));
    }

    /**
     * Each of the six neighbors' solids is shifted by its direction step, so a neighbor above
     * lands at y 1 to 2 in this block's frame. Glazed and fence neighbors use stairShape, plain
     * glass adds nothing, and any other block adds its normal shape.
     */
    public static VoxelShape neighborBorderSolid(BlockGetter level, BlockPos position) {
        VoxelShape solid = Shapes.empty();
        for (Direction direction : Direction.values()) {
            BlockPos neighborPosition = position.relative(direction);
            BlockState neighbor = level.getBlockState(neighborPosition);
            VoxelShape face = switch (neighbor.getBlock()) {
                case GlazedBlock ignored -> stairShape(neighbor, level, neighborPosition);
                case FenceBlock ignored -> stairShape(neighbor, level, neighborPosition);
                default -> !Soltetia.isGlass(neighbor.getBlock())
                        ? neighbor.getShape(level, neighborPosition) : Shapes.empty();
            };
            solid = Shapes.or(solid, face.move(
                    direction.getStepX(), direction.getStepY(), direction.getStepZ()));
        }
        return solid;
    }

    /**
     * For each neighbor, adds the part of its cell that glass does not occupy, shifted into this
     * block's frame. A filled entity's glass stands in for the neighbor's block. Glass held by an
     * entity uses glassShape with the solid removed, while a plain glass block uses its own shape.
     * A non-glass neighbor contributes its whole cell.
     */
    public static VoxelShape outlineSolid(BlockGetter level, BlockPos position) {
        VoxelShape outline = Shapes.empty();
        for (Direction direction : Direction.values()) {
            BlockPos neighborPosition = position.relative(direction);
            BlockState neighbor = level.getBlockState(neighborPosition);
            Block neighborBlock = level.getBlockEntity(neighborPosition) instanceof GlassInStairEntity entity
                    && entity.filled() ? entity.glass() : neighbor.getBlock();
            VoxelShape neighborShape = Shapes.empty();
            if (Soltetia.isGlass(neighborBlock)) neighborShape =
                    level.getBlockEntity(neighborPosition) instanceof GlassInStairEntity
                            ? glassShape(neighbor, neighborBlock, level, neighborPosition)
                            : neighbor.getShape(level, neighborPosition);
            VoxelShape solid = Shapes.join(Shapes.block(), neighborShape, BooleanOp.ONLY_FIRST);
            outline = Shapes.or(outline, solid.move(
                    direction.getStepX(), direction.getStepY(), direction.getStepZ()));
        }
        return outline;
    }

    public static boolean sameGlassFamily(Block first, Block second) {
        if (!Soltetia.isGlass(first) || !Soltetia.isGlass(second)) return false;
        String firstPath = BuiltInRegistries.BLOCK.getKey(first).getPath();
        String secondPath = BuiltInRegistries.BLOCK.getKey(second).getPath();
        // Only registry paths are compared and namespaces are ignored. Stripping the
        // five-character "_pane" suffix makes "glass_pane" and "glass" match.
        if (firstPath.endsWith("_pane")) firstPath = firstPath.substring(0, firstPath.length() - 5);
        if (secondPath.endsWith("_pane")) secondPath = secondPath.substring(0, secondPath.length() - 5);
        return firstPath.equals(secondPath);
    }

    public static List<Face> visibleFaces(
            BlockState stair, Block glass, BlockGetter level, BlockPos position
    ) {
        VoxelShape stairShape = stairShape(stair, level, position);
        VoxelShape glassShape = glassShape(stair, glass, level, position);
        return visibleGlassFaces(glassShape, stairShape, level, position);
    }

    public static List<Face> visibleGlassFaces(
            VoxelShape glass, VoxelShape mask, BlockGetter level, BlockPos position
    ) {
        List<Face> geometric = faces(glass, mask), visible = new ArrayList<>();
        for (Face face : geometric) {
            // Faces strictly inside the cube cannot touch a neighbor, so they are kept whole. Only
            // faces on plane 0 or 1 are tested against the block they face.
            if (face.plane() != 0 && face.plane() != 1) {
                visible.add(face); continue;
            }
            BlockPos neighborPosition = position.relative(face.normal());
            BlockState neighbor = level.getBlockState(neighborPosition);
            // Unlike outlineSolid, any entity here supplies its glass even when it is not filled.
            Block neighborBlock = level.getBlockEntity(neighborPosition) instanceof
                    GlassInStairEntity entity ? entity.glass() : neighbor.getBlock();
            // A full glass block beside the face hides the face entirely. A pane does not, because
            // it covers only part of the face.
            if (Soltetia.isGlass(neighborBlock) && !Soltetia.isPane(neighborBlock)) continue;
            // The covering shape is the stair shape for glazed neighbors or the occlusion shape
            // for occluding ones. Glass the neighbor shows is added to it below.
            VoxelShape neighborMask = neighbor.getBlock() instanceof GlazedBlock
                    ? stairShape(neighbor, level, neighborPosition)
                    : neighbor.canOcclude()
                    ? neighbor.getOcclusionShape() : Shapes.empty();
            if (Soltetia.isGlass(neighbor.getBlock()))
                neighborMask = Shapes.or(neighborMask, neighbor.getShape(level, neighborPosition));
            else if (level.getBlockEntity(neighborPosition) instanceof GlassInStairEntity entity && entity.filled())
                neighborMask = Shapes.or(neighborMask, glassShape(neighbor, entity.glass(), level, neighborPosition));

            // Sample just inside the neighbor, then split the face along the neighbor's box edges.
            double probe = face.plane() == 0 ? 0.99999 : 0.00001;
            TreeSet<Double> a = new TreeSet<>(List.of(face.a0(), face.a1()));
            TreeSet<Double> b = new TreeSet<>(List.of(face.b0(), face.b1()));
            List<AABB> maskBoxes = neighborMask.toAabbs();
            for (AABB box : maskBoxes) {
                double[] minimum = faceCoordinates(face.normal().getAxis(), box.minX, box.minY, box.minZ);
                double[] maximum = faceCoordinates(face.normal().getAxis(), box.maxX, box.maxY, box.maxZ);
                // Only mask boxes that span the probe depth can cover this face. Their edges
                // inside the face's range become extra cuts.
                if (probe < minimum[0] || probe >= maximum[0]) continue;
                for (double cut : new double[]{minimum[1], maximum[1]})
                    if (cut > face.a0() && cut < face.a1()) a.add(cut);
                for (double cut : new double[]{minimum[2], maximum[2]})
                    if (cut > face.b0() && cut < face.b1()) b.add(cut);
            }
            double[] aCoords = a.stream().mapToDouble(Double::doubleValue).toArray();
            double[] bCoords = b.stream().mapToDouble(Double::doubleValue).toArray();
            // Each grid cell is kept if its centre is uncovered. For example, a face spanning a 0
            // to 1 against a mask box covering a 0 to 0.5 gives cuts 0, 0.5 and 1. The centre at
            // 0.25 is covered, so only the piece from 0.5 to 1 remains.
            for (int i = 0; i < aCoords.length - 1; i++) for (int j = 0; j < bCoords.length - 1; j++) {
                double[] sample = point(face.normal().getAxis(), probe,
                        (aCoords[i] + aCoords[i + 1]) / 2, (bCoords[j] + bCoords[j + 1]) / 2);
                if (!contains(maskBoxes, sample))
                    visible.add(new Face(face.normal(), face.plane(), aCoords[i], aCoords[i + 1],
                            bCoords[j], bCoords[j + 1]));
            }
        }
        return List.copyOf(visible);
    }

    /**
     * Reorders a box corner into the normal coordinate followed by a and b, the inverse of point,
     * so box bounds compare directly with Face ranges.
     */
    private static double[] faceCoordinates(Direction.Axis axis, double x, double y, double z) {
        return switch (axis) {
            case X -> new double[]{x, y, z};
            case Y -> new double[]{y, x, z};
            case Z -> new double[]{z, x, y};
        };
    }

    // Collects the boundary faces of the visible shape that are not covered by the shape itself or the mask.
    public static List<Face> faces(VoxelShape visible, VoxelShape mask) {
        List<AABB> visibleBoxes = visible.toAabbs(), maskBoxes = mask.toAabbs();
        // One stop list serves all three axes. It is the union of 0, 1 and every box bound on any
        // axis, so no grid cell straddles a box edge.
        TreeSet<Double> stops = new TreeSet<>();
        stops.add(0.0); stops.add(1.0);
        for (AABB box : visible.toAabbs()) {
            stops.add(box.minX); stops.add(box.maxX);
            stops.add(box.minY); stops.add(box.maxY);
            stops.add(box.minZ); stops.add(box.maxZ);
        }
        double[] coords = stops.stream().mapToDouble(Double::doubleValue).toArray();
        List<Face> faces = new ArrayList<>();
        for (Direction direction : Direction.values()) {
            for (double normal : coords) {
                // Every stop is tried as a plane for every direction. The sign puts the inside
                // sample 1e-5 behind the plane, against the normal. For a full cube with an empty
                // mask, the stops are 0 and 1. Up at plane 1 tests y 0.99999 (inside) and 1.00001
                // (outside), which makes a face, while up at plane 0 finds nothing, giving six
                // faces in all. Faces are kept per grid cell and never merged.
                double sign = direction.getAxisDirection() == Direction.AxisDirection.POSITIVE ? 1 : -1;
                for (int i = 0; i < coords.length - 1; i++)
                    for (int j = 0; j < coords.length - 1; j++) {
                        double a = (coords[i] + coords[i + 1]) / 2;
                        double b = (coords[j] + coords[j + 1]) / 2;
                        double[] inside = point(direction.getAxis(), normal - sign * 1e-5, a, b);
                        double[] outside = point(direction.getAxis(), normal + sign * 1e-5, a, b);
                        // The mask is tested only on the outside point. A covered face is dropped,
                        // but the mask never adds faces.
                        if (contains(visibleBoxes, inside) && !contains(visibleBoxes, outside)
                                && !contains(maskBoxes, outside))
                            faces.add(new Face(direction, normal,
                                    coords[i], coords[i + 1], coords[j], coords[j + 1]));
                    }
            }
        }
        return List.copyOf(faces);
    }

    /**
     * Builds an x, y, z point from the coordinate on the given axis and the two in-plane
     * coordinates, in the same order as Face.
     */
    public static double[] point(Direction.Axis axis, double normal, double a, double b) {
        return switch (axis) {
            case X -> new double[]{normal, a, b};
            case Y -> new double[]{a, normal, b};
            case Z -> new double[]{a, b, normal};
        };
    }

    public static boolean contains(VoxelShape shape, double[] point) {
        // The shape is converted to boxes on every call, so repeated tests against one shape are
        // cheaper with the list overload.
        return contains(shape.toAabbs(), point);
    }

    public static boolean contains(List<AABB> boxes, double[] point) {
        // Bounds are half-open, min inclusive and max exclusive, so a point on a shared edge
        // belongs to only one box. Callers keep samples 1e-5 off edges.
        for (AABB box : boxes) if (point[0] >= box.minX && point[0] < box.maxX
                && point[1] >= box.minY && point[1] < box.maxY
                && point[2] >= box.minZ && point[2] < box.maxZ) return true;
        return false;
    }

}
