/*
 * Checks the client that has the Fabric renderer API, by sending console commands and reading what
 * it prints back; the run and quads helpers are also imported by ClientWithoutOptionalModsTest.
 * run feeds each command to Launcher.console() in turn and keeps only the last reply. quads turns
 * every printed "quad " line into a Quad record. The tests then tell border bands from glass faces
 * with offPlane, and check faces, planes, UV ranges, colours and tags on what is left.
 */
package dev.soltetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.impl.launch.Launcher;
import org.junit.jupiter.api.Test;

/** The client with the renderer API mod and Fusion installed; also the quad reader the client tests share. */
class ClientTest {
    /** One printed quad: vertices as {x, y, z, u, v} (u, v across the named sprite), colours, lights, tags. */
    record Quad(String face, String sprite, String tags, double[][] vertices, List<String> colors, List<String> lights) {
        /** A border: lifted 0.001 off the glass, so some coordinate is no multiple of 1/16. */
        boolean offPlane() { return List.of(vertices).stream().anyMatch(v -> Math.abs(v[0] * 16 - Math.rint(v[0] * 16)) > 1e-4
                || Math.abs(v[1] * 16 - Math.rint(v[1] * 16)) > 1e-4 || Math.abs(v[2] * 16 - Math.rint(v[2] * 16)) > 1e-4); }
        /**
         * The test must hold for every vertex; each parsed quad has exactly four.
         */
        boolean all(Predicate<double[]> test) { return List.of(vertices).stream().allMatch(test); }
        /**
         * Checks both u (index 3) and v (index 4) against the same closed range, so a quad passes
         * only if it lies in one square of the sprite.
         */
        boolean uvIn(double low, double high) { return all(v -> v[3] >= low && v[3] <= high && v[4] >= low && v[4] <= high); }
        /**
         * Exact double equality, so this matches only when the printed coordinate parses to the
         * very same double as the literal, as 1 and 0.4375 do.
         */
        boolean at(int axis, double plane) { return all(v -> v[axis] == plane); }
    }

    /**
     * Seven groups, in order: x, y, z, u, v, colour, light. Each \S+ stops at a space, and
     * matches() must cover the whole vertex segment.
     */
    private static final Pattern VERTEX = Pattern.compile("(\\S+),(\\S+),(\\S+) uv=(\\S+),(\\S+) color=(\\S+) light=(\\S+)");

    /**
     * Commands run in order, so earlier ones can set up blocks while their replies are dropped.
     * With no arguments the result is the empty string.
     */
    static String run(String... lines) {
        String out = "";
        for (String line : lines) out = Launcher.console().apply(line);
        return out;
    }

    /**
     * A printed line reads "quad <face> <sprite> [tags]" followed by four " | "-separated vertex
     * segments. Other lines, such as the "tesselate" header, are ignored.
     */
    static List<Quad> quads(String out) {
        return out.lines().filter(line -> line.startsWith("quad ")).map(line -> {
            // split(" ", 4) keeps a tag list with spaces as one element. For example, "quad up
            // minecraft:block/glass cull=none ao=false" gives head[3] = "cull=none ao=false". A
            // line with fewer than four segments throws at parts[i + 1].
            String[] parts = line.split(" \\| "), head = parts[0].split(" ", 4);
            double[][] vertices = new double[4][];
            String[] colors = new String[4], lights = new String[4];
            for (int i = 0; i < 4; i++) {
                Matcher m = VERTEX.matcher(parts[i + 1]);
                // The failing segment is passed as the message, so a format change shows the text
                // that did not match.
                assertTrue(m.matches(), parts[i + 1]);
                vertices[i] = new double[5];
                for (int c = 0; c < 5; c++) vertices[i][c] = Double.parseDouble(m.group(c + 1));
                colors[i] = m.group(6);
                lights[i] = m.group(7);
            }
            // A line with no tags gets "" rather than null, so tags().equals and endsWith stay
            // safe.
            return new Quad(head[1], head[2], head.length > 3 ? head[3] : "", vertices, List.of(colors), List.of(lights));
        }).toList();
    }

    /**
     * A stair variant placed by setblock prints the same model output as its source stair. After a
     * tint is set on the source, the variant's model lists that tint and its up faces carry the
     * tint colour.
     */
    @Test
    void variantIsDrawnWithItsSourcesModelsAndTintSources() {
        String source = run("setblock 5000 0 0 minecraft:stone_stairs[facing=east,half=top]", "model 5000 0 0");
        assertTrue(source.startsWith("world baked minecraft:stone_stairs[facing=east,half=top,"), source);
        assertTrue(source.contains("\nmoving baked minecraft:stone_stairs[facing=east,half=top,"), source);
        assertEquals(source, run("setblock 5001 0 0 stair_glass:minecraft/stone_stairs[facing=east,half=top]", "model 5001 0 0"));
        assertEquals("tint minecraft:stone_stairs #336699", run("tint minecraft:stone_stairs 336699"));
        assertTrue(run("model 5001 0 0").endsWith("\ntints [#336699]"));
        assertTrue(quads(run("tesselate 5001 0 0")).stream().filter(q -> q.face().equals("up")).allMatch(q -> q.colors().contains("ff336699")));
    }

    /**
     * Asking for the model twice gives the same text, which shows the pane is wrapped in
     * OrdinaryGlassModel only once. With stone below, exactly two quads are off the 1/16 grid.
     * Each has no cull face, ao=false and every vertex at or below 0.0625, which is one sixteenth
     * of a block; the pane's own faces keep ao=true.
     */
    @Test
    void glassModelsAreWrappedOnceAndPaneBordersHaveNoAmbientOcclusion() {
        String model = run("setblock 5010 0 0 minecraft:glass_pane[east=true,west=true]", "model 5010 0 0");
        assertTrue(model.startsWith("world dev.soltetia.client.OrdinaryGlassModel@"), model);
        assertTrue(model.contains("\nmoving fusion pane culling fusion connecting baked minecraft:glass_pane"), model);
        assertEquals(model, run("model 5010 0 0"));
        String out = run("setblock 5010 -1 0 minecraft:stone", "tesselate 5010 0 0");
        assertTrue(out.startsWith("tesselate minecraft:glass_pane[east=true,") && out.contains(" via emitQuads: "), out);
        List<Quad> borders = quads(out).stream().filter(Quad::offPlane).toList();
        assertEquals(2, borders.size());
        assertTrue(borders.stream().allMatch(q -> q.tags().equals("cull=none ao=false") && q.all(v -> v[1] <= 0.0625)));
        assertTrue(quads(out).stream().filter(q -> !q.offPlane()).allMatch(q -> q.tags().endsWith("ao=true")));
    }

    /**
     * The tests read connected tiles from UV ranges. A lone glass keeps its up faces in [0, 0.25]
     * on both axes, while one of a pair moves u into [0.5, 0.75]. On stone, five faces are drawn
     * and 16 border quads use [0, 0.25]. Glass in a stair, seen from camera position 5055 5 0.5,
     * draws only its up and west faces, and all of its borders lie on the west face.
     */
    @Test
    void fusionTilesConnectAndSeeTheGlassHeldInBlocks() {
        Predicate<Quad> up = q -> q.face().equals("up");
        assertTrue(quads(run("setblock 5020 5 0 minecraft:glass", "tesselate 5020 5 0")).stream().filter(up).allMatch(q -> q.uvIn(0, 0.25)));
        List<Quad> pair = quads(run("setblock 5030 5 0 minecraft:glass", "setblock 5031 5 0 minecraft:glass", "tesselate 5030 5 0"));
        assertTrue(pair.stream().filter(up).allMatch(q -> q.all(v -> v[3] >= 0.5 && v[3] <= 0.75 && v[4] <= 0.25)));

        List<Quad> onStone = quads(run("setblock 5040 0 0 minecraft:stone", "setblock 5040 1 0 minecraft:glass", "tesselate 5040 1 0"));
        assertEquals(5, onStone.stream().filter(q -> !q.offPlane()).filter(q -> q.uvIn(0.75, 1)).count());
        assertEquals(16, onStone.stream().filter(Quad::offPlane).filter(q -> q.uvIn(0, 0.25)).count());

        List<Quad> pane = quads(run("setblock 5051 0 0 minecraft:oak_stairs[facing=east]", "use 5051 0 0 up minecraft:glass_pane facing north",
                "setblock 5050 0 0 minecraft:glass_pane[east=true]", "tesselate 5050 0 0"));
        assertTrue(pane.stream().anyMatch(q -> q.face().equals("north") && q.at(2, 0.4375) && q.all(v -> v[3] >= 0.5 && v[3] <= 0.75)));
        // The pane's east face at x = 1, toward the stair holding a pane, must not be drawn.
        assertFalse(pane.stream().anyMatch(q -> q.face().equals("east") && q.at(0, 1)));

        List<Quad> inStair = quads(run("setblock 5060 0 0 minecraft:oak_stairs[facing=east]", "use 5060 0 0 up minecraft:glass",
                "render 5060 0 0 5055 5 0.5"));
        assertEquals(List.of("up", "west"), inStair.stream().filter(q -> !q.offPlane()).map(Quad::face).sorted().toList());
        assertTrue(inStair.stream().filter(q -> !q.offPlane()).allMatch(q -> q.uvIn(0.75, 1)));
        assertTrue(inStair.stream().filter(Quad::offPlane).allMatch(q -> q.uvIn(0, 0.25) && q.face().equals("west")));
    }
}
