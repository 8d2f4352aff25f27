/*
 * Places vanilla blocks from the console, puts glass into some of them with "use ... up
 * minecraft:glass", then runs vanilla behaviour on them: random ticks, axe and honeycomb use, fire
 * odds, fence and door placement. Each check reads the printed world changes ("set", "sound",
 * "drop", "event") or the "get" output. The tests show that a glazed block acts as its source
 * would while keeping its glass in the block entity.
 */
package dev.soltetia;

import static dev.soltetia.StartTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Weathering, axe, honeycomb, fire, fences and doors meeting glazed blocks. */
class VanillaInteractionTest {
    /**
     * Properties that the glazed stairs keep through every change: the facing, half and shape
     * given at setblock, glass_present=true from glazing, and the rest at defaults. The honeycomb
     * test flips tinted.
     */
    private static final String SHAPE = "[facing=south,glass_pane=false,glass_present=true,half=top,shape=outer_left,tinted=false,waterlogged=false]";

    @Test
    void glazedCopperWeathersAndKeepsItsGlass() {
        run("setblock 1300 0 0 minecraft:cut_copper_stairs[facing=south,half=top,shape=outer_left]", "use 1300 0 0 up minecraft:glass");
        // One random tick moves the glazed stairs a single weathering stage, to the exposed
        // variant with identical properties.
        assertEquals("set 1300 0 0 stair_glass:minecraft/exposed_cut_copper_stairs" + SHAPE, run("randomtick 1300 0 0"));
        assertTrue(run("get 1300 0 0").contains("{glass:\"minecraft:glass\""));
        // Oxidized is the last stage, so the console refuses to tick it.
        assertTrue(run("setblock 1301 0 0 stair_glass:minecraft/oxidized_cut_copper_slab", "randomtick 1301 0 0").startsWith("not randomly ticking"));
        // Exposed plain stairs sit two blocks from a glazed, still unweathered slab.
        run("setblock 1300 0 100 minecraft:exposed_cut_copper_stairs", "setblock 1302 0 100 minecraft:cut_copper_slab", "use 1302 0 100 up minecraft:glass");
        // The stairs do not advance while the glazed slab nearby is at a lower stage. Once the
        // slab is exposed they do (line after next), so the glazed slab counts as a copper
        // neighbour of its own stage.
        assertEquals("unchanged", run("randomtick 1300 0 100"));
        assertTrue(run("randomtick 1302 0 100").startsWith("set 1302 0 100 stair_glass:minecraft/exposed_cut_copper_slab["));
        // The unglazed stairs stay a plain minecraft block when they weather.
        assertTrue(run("randomtick 1300 0 100").startsWith("set 1300 0 100 minecraft:weathered_cut_copper_stairs["));
    }

    @Test
    void axeScrapesAndUnwaxesGlazedCopperKeepingTheGlass() {
        run("setblock 1310 0 0 minecraft:exposed_cut_copper_stairs[facing=south,half=top,shape=outer_left]", "use 1310 0 0 up minecraft:glass");
        // contains, because the axe use also prints other lines, such as the sound.
        assertTrue(run("use 1310 0 0 up minecraft:wooden_axe").contains("set 1310 0 0 stair_glass:minecraft/cut_copper_stairs" + SHAPE));
        run("setblock 1311 0 0 minecraft:waxed_cut_copper_slab[type=top]", "use 1311 0 0 up minecraft:glass");
        // Unwaxing prints the wax_off sound before the set line. A slab has no facing, so its
        // glazed properties are only type plus the added three.
        assertTrue(run("use 1311 0 0 up minecraft:wooden_axe").contains("sound minecraft:item.axe.wax_off 1311 0 0 volume 1.0 pitch 1.0\n"
                + "set 1311 0 0 stair_glass:minecraft/cut_copper_slab[glass_pane=false,glass_present=true,tinted=false,type=top,waterlogged=false]"));
        assertTrue(run("get 1311 0 0").contains("{glass:\"minecraft:glass\""));
    }

    @Test
    void honeycombWaxesGlazedCopperKeepingTheGlass() {
        run("setblock 1320 0 0 minecraft:cut_copper_stairs[facing=south,half=top,shape=outer_left]", "use 1320 0 0 up minecraft:tinted_glass");
        // Tinted glass sets tinted=true. Waxing prints the set line before the wax_on sound, the
        // reverse of unwaxing above.
        assertTrue(run("use 1320 0 0 up minecraft:honeycomb").contains("set 1320 0 0 stair_glass:minecraft/waxed_cut_copper_stairs"
                + SHAPE.replace("tinted=false", "tinted=true") + "\nsound minecraft:item.honeycomb.wax_on"));
        assertTrue(run("get 1320 0 0").contains("{glass:\"minecraft:tinted_glass\""));
    }

    @Test
    void glazedBlocksBurnLikeTheirSource() {
        assertEquals("burn 20 ignite 5", run("setblock 1330 0 0 minecraft:oak_stairs", "fire 1330 0 0"));
        // The glazed oak stairs report the same burn and ignite numbers as the plain ones on the
        // line before.
        assertEquals("burn 20 ignite 5", run("use 1330 0 0 up minecraft:glass", "fire 1330 0 0"));
        // Stone stairs are not flammable, and glazing them does not change that.
        assertEquals("burn 0 ignite 0", run("setblock 1331 0 0 minecraft:stone_stairs", "use 1331 0 0 up minecraft:glass", "fire 1331 0 0"));
    }

    @Test
    void fencesIgnoreGlassAndMeetGlazedBlocksAsTheirSource() {
        // A fence placed east of plain glass at 1341 gets west=false, so it does not join the
        // glass.
        assertTrue(run("setblock 1340 0 0 minecraft:glass", "use 1340 0 0 east minecraft:oak_fence").contains("[east=false,north=false,south=false,waterlogged=false,west=false]"));
        run("setblock 1350 0 0 minecraft:oak_fence", "use 1350 0 0 up minecraft:glass");
        // A fence placed beside a glazed fence joins it (west=true) as it would the plain fence.
        assertTrue(run("use 1350 0 0 east minecraft:oak_fence").contains("set 1351 0 0 minecraft:oak_fence[east=false,north=false,south=false,waterlogged=false,west=true]"));
        run("setblock 1360 0 0 minecraft:oak_stairs[facing=east]", "use 1360 0 0 up minecraft:glass");
        // The east side of east-facing stairs is the tall back, so a fence at 1361 joins it. At
        // 1359 the next line gets east=false, because that side faces the low step.
        assertTrue(run("use 1360 0 0 east minecraft:oak_fence").contains("set 1361 0 0 minecraft:oak_fence[east=false,north=false,south=false,waterlogged=false,west=true]"));
        assertTrue(run("use 1360 0 0 west minecraft:oak_fence").contains("set 1359 0 0 minecraft:oak_fence[east=false,north=false,south=false,waterlogged=false,west=false]"));
    }

    @Test
    void doorsStandOnTheUpperStepFacingAlongTheStairAndBreakWhenItTurns() {
        run("setblock 1370 0 0 minecraft:oak_stairs[facing=east]");
        // A hit at x 0.25, y 0.5 lands on the low step of east-facing stairs. Placement fails, and
        // the stack is still 64.
        assertEquals("result FAIL\nstack 64 minecraft:oak_door", run("use 1370 0 0 up minecraft:oak_door at 0.25 0.5 0.5"));
        // A hit at y 1.0 on the upper step (x 0.75) places both door halves above the stairs,
        // facing west.
        String placed = run("use 1370 0 0 up minecraft:oak_door at 0.75 1.0 0.75");
        assertTrue(placed.startsWith("result SUCCESS\nset 1370 1 0 minecraft:oak_door[facing=west,half=lower,hinge=left,open=false]\n"
                + "set 1370 2 0 minecraft:oak_door[facing=west,half=upper,hinge=left,open=false]"), placed);
        // Turning the stairs to face north takes away the door's support. The door drops one item,
        // and each half is removed with a destroy event, after the stairs' own set line.
        assertEquals("""
                set 1370 0 0 minecraft:oak_stairs[facing=north,half=bottom,shape=straight,waterlogged=false]
                drop 1370 1 0 1 minecraft:oak_door
                event minecraft:block_destroy 1370 1 0
                set 1370 1 0 minecraft:air
                event minecraft:block_destroy 1370 2 0
                set 1370 2 0 minecraft:air""", run("setblock 1370 0 0 minecraft:oak_stairs[facing=north]"));
    }
}
