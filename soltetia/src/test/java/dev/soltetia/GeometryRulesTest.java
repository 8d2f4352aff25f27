/*
 * Tests the geometry rules without starting the game: face merging in GlassMeshCache, border
 * strips from PaneBorders, and border UVs from BorderUV. A Face is built from its direction, its
 * plane coordinate, and then two ranges across that plane.
 */
package dev.soltetia;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.soltetia.GlassGeometry.Face;
import dev.soltetia.client.BorderUV;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.Shapes;
import org.junit.jupiter.api.Test;

/** Rules of the mod's pure glass geometry, on the stand-in shapes (no game started). */
class GeometryRulesTest {
    /**
     * left and right lie on plane 1 and share the full edge at 0.5, so they merge into one 0-to-1
     * face. shorter spans a different second range and inside lies on plane 0.5, so both pass
     * through unchanged, after the merged face.
     */
    @Test
    void mergeJoinsFacesSharingAFullEdgeOnTheirPlaneOnly() {
        Face left = new Face(Direction.SOUTH, 1, 0, 0.5, 0, 1), right = new Face(Direction.SOUTH, 1, 0.5, 1, 0, 1);
        Face shorter = new Face(Direction.SOUTH, 1, 1, 1.5, 0, 0.5), inside = new Face(Direction.SOUTH, 0.5, 0.5, 1, 0, 1);
        assertEquals(List.of(new Face(Direction.SOUTH, 1, 0, 1, 0, 1), shorter, inside),
                GlassMeshCache.merge(List.of(left, shorter, inside, right)));
    }

    /**
     * The strip is lifted 0.001 to plane 1.001 and spans 0.5 to 0.5625, one sixteenth up from the
     * slab's top. borderSide gives 2 for that strip.
     */
    @Test
    void borderStripIsOneSixteenthAlongTheEdgeBesideTheSupportLiftedOutward() {
        // Glass filling the upper half of a bottom slab: only the south face's lower edge touches the slab.
        Face south = new Face(Direction.SOUTH, 1, 0, 1, 0.5, 1);
        List<Face> strips = PaneBorders.make(List.of(south), Shapes.box(0, 0.5, 0, 1, 1, 1), Shapes.box(0, 0, 0, 1, 0.5, 1), false);
        assertEquals(List.of(new Face(Direction.SOUTH, 1.001, 0, 1, 0.5, 0.5625)), strips);
        assertEquals(2, PaneBorders.borderSide(strips.getFirst(), Shapes.box(0, 0, 0, 1, 0.5, 1)));
    }

    /**
     * At point (0.25, 0.25, 1), side 0 pins u half a pixel inside the edge (1/32) and v is 0.75. A
     * north face mirrors u to 31/32, and side 3 swaps the roles, giving u 0.75 and v 1/32.
     */
    @Test
    void borderUvPinsHalfAPixelInsideAndMirrorsNorthFaces() {
        double[] point = {0.25, 0.25, 1};
        assertArrayEquals(new float[]{1 / 32F, 0.75F}, BorderUV.coordinates(new Face(Direction.SOUTH, 1, 0, 1, 0, 1), 0, point));
        assertArrayEquals(new float[]{31 / 32F, 0.75F}, BorderUV.coordinates(new Face(Direction.NORTH, 1, 0, 1, 0, 1), 0, point));
        assertArrayEquals(new float[]{0.75F, 1 / 32F}, BorderUV.coordinates(new Face(Direction.NORTH, 1, 0, 1, 0, 1), 3, point));
    }
}
