/*
 * Runs the same console checks as ClientTest on a client without the renderer API mod. This covers
 * the ModelBlockRenderer path, where borders are added after tesselateBlock returns. The run and
 * quads helpers come from ClientTest.
 */
package dev.soltetia;

import static dev.soltetia.ClientTest.quads;
import static dev.soltetia.ClientTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.soltetia.ClientTest.Quad;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The client without the renderer API mod and Fusion (the vanilla drawing path). */
class ClientWithoutOptionalModsTest {
    /**
     * Glass in an east-facing stair fills x from 0 to 0.5, so from the west camera only up and
     * west faces appear; x may reach -0.001 where a west border is lifted outward. Each of the six
     * borders has some vertex pinned at u or v equal to 1/32 or 31/32. A variant placed by
     * setblock without glass data draws no quads at all. A pane in a stair uses the glass_pane_top
     * sprite on its up face.
     */
    @Test
    void glassRendererDrawsCameraFacingFacesAndBordersLitFromTheLevel() {
        List<Quad> quads = quads(run("setblock 6000 0 0 minecraft:oak_stairs[facing=east]", "use 6000 0 0 up minecraft:glass",
                "render 6000 0 0 5995 5 0.5"));
        assertEquals(List.of("up", "west"), quads.stream().map(Quad::face).distinct().sorted().toList());
        for (Quad q : quads) {
            assertEquals("minecraft:block/glass", q.sprite());
            assertTrue(q.uvIn(0, 1) && q.all(v -> v[0] >= -0.001 && v[0] <= 0.5 && v[1] >= 0 && v[1] <= 1));
            assertEquals(List.of("240,0", "240,0", "240,0", "240,0"), q.lights());
            assertTrue(q.colors().stream().allMatch(c -> c.equals(q.face().equals("up") ? "ffffffff" : "ff999999")));
        }
        List<Quad> borders = quads.stream().filter(Quad::offPlane).toList();
        assertEquals(6, borders.size());
        assertTrue(borders.stream().allMatch(q -> q.all(v -> v[3] == 0.03125 || v[3] == 0.96875 || v[4] == 0.03125 || v[4] == 0.96875)));
        assertEquals("render 0 quads", run("setblock 6002 0 0 stair_glass:minecraft/oak_stairs[facing=east]", "render 6002 0 0 5995 5 0.5"));
        String pane = run("setblock 6004 0 0 minecraft:oak_stairs[facing=east]", "use 6004 0 0 up minecraft:glass_pane facing north",
                "render 6004 0 0 6004.5 5 -5");
        assertTrue(pane.contains("\nquad up minecraft:block/glass_pane_top |"), pane);
    }

    /**
     * Glass hides its x = 1 face next to a stair that holds glass, but draws it next to a variant
     * that holds none. A pane hides its east face toward the pane held in a stair, yet keeps its
     * up face at y = 1 even though the block above also holds a pane.
     */
    @Test
    void glassHidesFacesOnlyTowardGlassHeldInAGlazedBlock() {
        run("setblock 6011 0 0 minecraft:oak_stairs[facing=east]", "use 6011 0 0 up minecraft:glass");
        assertFalse(quads(run("setblock 6010 0 0 minecraft:glass", "tesselate 6010 0 0")).stream().anyMatch(q -> q.at(0, 1)));
        assertTrue(quads(run("setblock 6011 0 3 stair_glass:minecraft/oak_stairs[facing=east]", "setblock 6010 0 3 minecraft:glass",
                "tesselate 6010 0 3")).stream().anyMatch(q -> q.face().equals("east") && q.at(0, 1)));
        run("setblock 6011 0 6 minecraft:oak_stairs[facing=east]", "use 6011 0 6 up minecraft:glass_pane facing north",
                "setblock 6010 1 6 minecraft:oak_stairs[facing=east]", "use 6010 1 6 up minecraft:glass_pane facing north");
        List<Quad> pane = quads(run("setblock 6010 0 6 minecraft:glass_pane[east=true]", "tesselate 6010 0 6"));
        assertFalse(pane.stream().anyMatch(q -> q.face().equals("east") && q.at(0, 1)));
        assertTrue(pane.stream().anyMatch(q -> q.face().equals("up") && q.at(1, 1)));
    }

    /**
     * Glass on stone prints 21 quads through tesselateBlock. Five of them are on-plane faces, with
     * no down face, and the rest are borders; one north border lies at z = -0.001 and stays at or
     * below 0.0625. Two glass blocks with no support below draw five plain faces and no border,
     * because an empty neighbour border ends OrdinaryGlassBorders.quads early.
     */
    @Test
    void vanillaPathAddsLitBorderQuadsAfterTheBlock() {
        String out = run("setblock 6020 0 0 minecraft:stone", "setblock 6020 1 0 minecraft:glass", "tesselate 6020 1 0");
        assertTrue(out.startsWith("tesselate minecraft:glass via tesselateBlock: 21 quads"), out);
        List<Quad> quads = quads(out), borders = quads.stream().filter(Quad::offPlane).toList();
        assertEquals(List.of("east", "north", "south", "up", "west"),
                quads.stream().filter(q -> !q.offPlane()).map(Quad::face).sorted().toList());
        assertTrue(borders.stream().anyMatch(q -> q.face().equals("north") && q.at(2, -0.001) && q.all(v -> v[1] <= 0.0625)));
        assertTrue(borders.stream().allMatch(q -> q.lights().equals(List.of("240,0", "240,0", "240,0", "240,0"))));
        List<Quad> lone = quads(run("setblock 6030 5 0 minecraft:glass", "setblock 6031 5 0 minecraft:glass", "tesselate 6030 5 0"));
        assertEquals(5, lone.size());
        assertFalse(lone.stream().anyMatch(Quad::offPlane));
    }
}
