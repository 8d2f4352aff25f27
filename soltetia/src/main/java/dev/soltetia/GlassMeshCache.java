/*
 * Builds and caches the render geometry for the glass held by each GlassInStairEntity. get()
 * fingerprints the entity and every block within Manhattan distance 2 by state, stored glass and
 * pane axis. When the fingerprint matches the cached one, the stored Mesh is returned unchanged;
 * otherwise a new Mesh is assembled from GlassGeometry and PaneBorders output and replaces the
 * entry. builds counts these rebuilds. merge joins coplanar rectangles that share an edge exactly.
 */
package dev.soltetia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class GlassMeshCache {
    /**
     * faces are the merged visible glass faces. borders are cut against the support solid and
     * cutoutBorders against the block's own shape. borderSides maps each border, cutout and
     * contact face to its side index (0 to 3). contactBorders holds the extra strips built in
     * get().
     */
    public record Mesh(List<GlassGeometry.Face> faces, List<GlassGeometry.Face> borders,
                       List<GlassGeometry.Face> cutoutBorders, Map<GlassGeometry.Face, Integer> borderSides,
                       List<GlassGeometry.Face> contactBorders) {
        /**
         * Shorthand with no contact strips.
         */
        public Mesh(List<GlassGeometry.Face> faces, List<GlassGeometry.Face> borders,
                    List<GlassGeometry.Face> cutoutBorders, Map<GlassGeometry.Face, Integer> borderSides){
            this(faces,borders,cutoutBorders,borderSides,List.of());
        }
        /**
         * Shorthand that reuses borders as the cutouts and records no sides.
         */
        public Mesh(List<GlassGeometry.Face> faces, List<GlassGeometry.Face> borders){
            this(faces,borders,borders,Map.of());
        }
    }

    /**
     * Positions without a GlassInStairEntity stamp AIR and axis X, so they compare equal whenever
     * their block states match.
     */
    private record Stamp(BlockState support, Block glass, Direction.Axis paneAxis) {}
    /**
     * neighbors keeps the fixed loop order of get(), so list equality compares the same offsets
     * position by position.
     */
    private record Key(Stamp self, List<Stamp> neighbors) {}
    private record Entry(Key key, Mesh mesh) {}

    /**
     * Weak keys: an entry disappears once its entity is otherwise unreachable. Each entity keeps
     * only its latest entry.
     */
    private final Map<GlassInStairEntity, Entry> entries = new WeakHashMap<>();
    private long builds;

    public long builds() { return builds; }

    private static Stamp stamp(BlockGetter level, BlockPos position) {
        BlockEntity entity = level.getBlockEntity(position);
        return new Stamp(level.getBlockState(position),
                entity instanceof GlassInStairEntity glass ? glass.glass() : Blocks.AIR,
                entity instanceof GlassInStairEntity glass ? glass.paneAxis() : Direction.Axis.X);
    }

    public Mesh get(GlassInStairEntity entity, BlockGetter level) {
        BlockPos position = entity.getBlockPos();
        // Cache key covers every block within Manhattan distance 2
        List<Stamp> neighborhood = new ArrayList<>(24);
        for (int x = -2; x <= 2; x++)
            for (int y = -2; y <= 2; y++)
                for (int z = -2; z <= 2; z++) {
                    int distance = Math.abs(x) + Math.abs(y) + Math.abs(z);
                    if (distance > 0 && distance <= 2)
                        neighborhood.add(stamp(level,position.offset(x,y,z)));
                }
        Key key = new Key(new Stamp(entity.getBlockState(),entity.glass(),entity.paneAxis()), List.copyOf(neighborhood));
        Entry cached = entries.get(entity);
        // Any difference in the stamps forces a full rebuild below.
        if (cached != null && cached.key.equals(key)) return cached.mesh;

        BlockState state = entity.getBlockState();
        Block glass = entity.glass();
        VoxelShape shape = GlassGeometry.stairShape(state, level, position);
        VoxelShape glassShape = GlassGeometry.glassShape(state, glass, level, position);
        List<GlassGeometry.Face> visible = GlassGeometry.visibleFaces(state, glass, level, position);
        // Fences holding non-pane glass take their support from the neighbours; every other case
        // uses the block's own border solid. Non-pane glass also adds the outline solid.
        VoxelShape support = Soltetia.originalState(state).getBlock() instanceof FenceBlock && !Soltetia.isPane(glass)
                ? GlassGeometry.neighborBorderSolid(level, position)
                : GlassGeometry.borderSolid(state, level, position);
        if (!Soltetia.isPane(glass)) support = Shapes.or(support, GlassGeometry.outlineSolid(level, position));
        // raw borders are cut against the support. Cutout borders are cut against the bare
        // structure, except for non-pane glass in a fence, which gets none.
        List<GlassGeometry.Face> raw = PaneBorders.make(visible, glassShape, support, Soltetia.isPane(glass));
        List<GlassGeometry.Face> cutoutRaw = Soltetia.originalState(state).getBlock() instanceof FenceBlock && !Soltetia.isPane(glass) ? List.of()
                : PaneBorders.make(visible, glassShape, shape, Soltetia.isPane(glass));
        // Only side surfaces are kept, and adjacent pieces are merged before sides are assigned.
        List<GlassGeometry.Face> borders = merge(raw.stream().filter(PaneBorders::sideSurface).toList());
        List<GlassGeometry.Face> cutouts = merge(cutoutRaw.stream().filter(PaneBorders::sideSurface).toList());
        Map<GlassGeometry.Face,Integer> sides = new HashMap<>();
        // Each side index is measured against the shape its list was cut from. A face found in
        // both lists keeps the cutout value because it is written second.
        for (GlassGeometry.Face face : borders) sides.put(face,PaneBorders.borderSide(face,support));
        for (GlassGeometry.Face face : cutouts) sides.put(face,PaneBorders.borderSide(face,shape));
        List<GlassGeometry.Face> contacts = new ArrayList<>();
        // Pane in a fence: glass above and below is shifted by one block into local coordinates. A
        // filled entity supplies its glass and glass shape; otherwise a glass block supplies its
        // own block shape.
        if (Soltetia.isPane(glass) && Soltetia.originalState(state).getBlock() instanceof FenceBlock) {
            VoxelShape stacked = Shapes.empty();
            for (Direction face : List.of(Direction.UP,Direction.DOWN)) {
                BlockPos neighbour = position.relative(face);
                BlockState neighbourState = level.getBlockState(neighbour);
                BlockEntity rawEntity = level.getBlockEntity(neighbour);
                Block neighbourGlass = rawEntity instanceof GlassInStairEntity glassEntity && glassEntity.filled() ? glassEntity.glass() : neighbourState.getBlock();
                if (!Soltetia.isGlass(neighbourGlass)) continue;
                VoxelShape neighbourShape = rawEntity instanceof GlassInStairEntity
                        ? GlassGeometry.glassShape(neighbourState,neighbourGlass,level,neighbour)
                        : neighbourState.getShape(level,neighbour);
                stacked = Shapes.or(stacked,neighbourShape.move(0,face.getStepY(),0));
            }
            PaneBorders.ContactBorders cut = PaneBorders.contacts(stacked,shape);
            for (GlassGeometry.Face face : cut.faces())
                if (face.normal().getAxis() == Direction.Axis.Y && (face.plane() < 0.01 || face.plane() > 0.99)) {
                    contacts.add(face);
                    sides.put(face,cut.sides().get(face));
                }
        }
        // Non-pane glass in a fence: non-glass neighbours add their structure to the blockers, and
        // glass neighbours add their glass to the glass shapes. Each neighbour is moved one step
        // into local coordinates before contacts between the two are cut.
        if (!Soltetia.isPane(glass) && Soltetia.originalState(state).getBlock() instanceof FenceBlock) {
            VoxelShape blockers = shape;
            VoxelShape glassShapes = glassShape;
            for (Direction direction : Direction.values()) {
                BlockPos neighbour = position.relative(direction);
                BlockState neighbourState = level.getBlockState(neighbour);
                BlockEntity rawEntity = level.getBlockEntity(neighbour);
                Block neighbourGlass = rawEntity instanceof GlassInStairEntity glassEntity && glassEntity.filled() ? glassEntity.glass() : neighbourState.getBlock();
                if (!Soltetia.isGlass(neighbourState.getBlock()))
                    blockers = Shapes.or(blockers,GlassGeometry.stairShape(neighbourState,level,neighbour)
                            .move(direction.getStepX(),direction.getStepY(),direction.getStepZ()));
                if (Soltetia.isGlass(neighbourGlass))
                    glassShapes = Shapes.or(glassShapes,(rawEntity instanceof GlassInStairEntity
                            ? GlassGeometry.glassShape(neighbourState,neighbourGlass,level,neighbour)
                            : neighbourState.getShape(level,neighbour))
                            .move(direction.getStepX(),direction.getStepY(),direction.getStepZ()));
            }
            PaneBorders.ContactBorders cut = PaneBorders.contacts(glassShapes,blockers);
            for (GlassGeometry.Face face : cut.faces()) {
                // Sample just behind the face to keep only contacts backed by this block's own shape
                double probe = face.plane() - face.normal().getAxisDirection().getStep() * 0.001;
                if (probe < 0 || probe > 1) continue;
                // The face is clipped to the unit square, and empty results are dropped.
                double left = Math.max(0,face.a0()), right = Math.min(1,face.a1());
                double bottom = Math.max(0,face.b0()), top = Math.min(1,face.b1());
                if (right <= left || top <= bottom) continue;
                // The face's centre, moved a further 0.00001 inward, must lie inside this block's
                // own shape. Only contacts backed by the fence itself survive.
                if (!GlassGeometry.contains(shape,GlassGeometry.point(face.normal().getAxis(),probe - face.normal().getAxisDirection().getStep() * 0.00001,(left + right) / 2.0,(bottom + top) / 2.0))) continue;
                GlassGeometry.Face contact = new GlassGeometry.Face(face.normal(),face.plane(),left,right,bottom,top);
                contacts.add(contact);
                sides.put(contact,cut.sides().get(face));
            }
        }
        // Stair with non-pane glass: add edge strips on the stair's boundary faces that point
        // opposite FACING.
        if (!Soltetia.isPane(glass) && Soltetia.originalState(state).getBlock() instanceof StairBlock) {
            Direction outside = state.getValue(StairBlock.FACING).getOpposite();
            List<GlassGeometry.Face> ends = merge(GlassGeometry.visibleGlassFaces(shape,Shapes.empty(),level,position));
            for (GlassGeometry.Face end : ends) {
                if (end.normal() != outside || end.plane() != 0 && end.plane() != 1) continue;
                boolean northSouth = end.normal().getAxis() == Direction.Axis.X;
                // When the normal is on the X axis, sides 2 and 3 are the b0 and b1 edges;
                // otherwise sides 0 and 1 are the a0 and a1 edges.
                for (int side : northSouth ? new int[]{2,3} : new int[]{0,1}) {
                    double edge = northSouth ? side == 2 ? end.b0() : end.b1()
                            : side == 0 ? end.a0() : end.a1();
                    // Only edges lying on the block boundary qualify.
                    if (edge != 0 && edge != 1) continue;
                    // The strip is kept only if a visible glass face with the same normal and
                    // plane covers a point 0.00001 inside that edge.
                    double inside = edge == 0 ? 0.00001 : 0.99999;
                    boolean present = visible.stream().anyMatch(face -> face.normal() == end.normal()
                            && face.plane() == end.plane()
                            && (northSouth ? inside >= face.b0() && inside <= face.b1()
                            : inside >= face.a0() && inside <= face.a1()));
                    if (!present) continue;
                    double left = end.a0(), right = end.a1(), bottom = end.b0(), top = end.b1();
                    // Each strip is 1/16 wide along its edge and clipped to the face. For example,
                    // side 0 with a0=0 and a1=1 gives right=0.0625.
                    if (side == 0) right = Math.min(right,left + 0.0625);
                    if (side == 1) left = Math.max(left,right - 0.0625);
                    if (side == 2) top = Math.min(top,bottom + 0.0625);
                    if (side == 3) bottom = Math.max(bottom,top - 0.0625);
                    // The plane is pushed 0.001 outward along the normal.
                    GlassGeometry.Face strip = new GlassGeometry.Face(end.normal(),end.plane() + end.normal().getAxisDirection().getStep() * 0.001,
                            left,right,bottom,top);
                    contacts.add(strip);
                    sides.put(strip,side);
                }
            }
        }
        // Visible faces are merged here. Sides and contacts are copied into immutable collections
        // before caching.
        Mesh mesh = new Mesh(merge(visible), borders, cutouts, Map.copyOf(sides), List.copyOf(contacts));
        entries.put(entity,new Entry(key,mesh));
        builds++;
        return mesh;
    }

    /**
     * Faces within 0.01 of a block boundary plane, or horizontal ones, keep every side. Otherwise
     * X-normal faces keep sides 0 and 1 and the rest keep sides 2 and 3. For example, an X-normal
     * face at plane 0.5 with side 2 returns false.
     */
    public static boolean keepFenceContact(GlassGeometry.Face face, int side) {
        if (face.plane() < 0.01 || face.plane() > 0.99 || face.normal().getAxis() == Direction.Axis.Y)
            return true;
        return face.normal().getAxis() == Direction.Axis.X ? side < 2 : side >= 2;
    }

    /**
     * Each pass finds the first pair with the same normal and plane whose extents match on one
     * axis and touch exactly on the other. It replaces the first face with their bounding box,
     * removes the second and restarts. For example, [0,0.5]x[0,1] and [0.5,1]x[0,1] become
     * [0,1]x[0,1]. Comparisons use exact double equality, and empty input returns an empty list.
     */
    public static List<GlassGeometry.Face> merge(List<GlassGeometry.Face> input) {
        List<GlassGeometry.Face> faces = new ArrayList<>(input);
        boolean changed = true;
        while (changed) {
            changed = false;
            for (int i = 0; i < faces.size(); i++) {
                for (int j = i + 1; j < faces.size(); j++) {
                    GlassGeometry.Face a = faces.get(i), b = faces.get(j);
                    if (a.normal() != b.normal() || a.plane() != b.plane()) continue;
                    boolean horizontal = a.b0() == b.b0() && a.b1() == b.b1() && (a.a1() == b.a0() || b.a1() == a.a0());
                    boolean vertical = a.a0() == b.a0() && a.a1() == b.a1() && (a.b1() == b.b0() || b.b1() == a.b0());
                    if (!horizontal && !vertical) continue;
                    faces.set(i, new GlassGeometry.Face(a.normal(), a.plane(),
                            Math.min(a.a0(), b.a0()), Math.max(a.a1(), b.a1()),
                            Math.min(a.b0(), b.b0()), Math.max(a.b1(), b.b1())));
                    faces.remove(j);
                    changed = true;
                    break;
                }
                if (changed) break;
            }
        }
        return List.copyOf(faces);
    }
}
