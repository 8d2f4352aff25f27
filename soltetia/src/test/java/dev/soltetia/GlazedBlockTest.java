/*
 * Checks the server side of a glazed block through StartTest.run: its shapes, pick result, drops,
 * light, the saved glass id and pane axis across reloads, and how panes and fences update their
 * connection properties next to it.
 */
package dev.soltetia;

import static dev.soltetia.StartTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** The glazed block's shapes, drops, light, saved data and pane connections. */
class GlazedBlockTest {
    /**
     * The glazed stair's outline and collision both become a full cube. For a fence, the outline
     * is the cube but the collision also keeps the fence's extension up to y = 1.5.
     */
    @Test
    void shapesAreTheBlockPlusTheGlassFillingTheRest() {
        assertEquals("outline [0 0 0, 1 0.5 1] [0.5 0.5 0, 1 1 1]\ncollision [0 0 0, 1 0.5 1] [0.5 0.5 0, 1 1 1]",
                run("setblock 1200 0 0 minecraft:oak_stairs[facing=east]", "shape 1200 0 0"));
        assertEquals("outline [0 0 0, 1 1 1]\ncollision [0 0 0, 1 1 1]", run("use 1200 0 0 up minecraft:glass", "shape 1200 0 0"));
        String fence = run("setblock 1202 0 0 minecraft:oak_fence", "use 1202 0 0 up minecraft:glass", "shape 1202 0 0");
        assertEquals("outline [0 0 0, 1 1 1]\ncollision [0 0 0, 1 1 1] [0.375 1 0.375, 0.625 1.5 0.625]", fence);
    }

    /**
     * Picking the block returns the stair. Breaking it drops the stair and the glass once each,
     * then sets air.
     */
    @Test
    void dropsAreTheSourceAndTheGlassAndPickGivesTheSource() {
        run("setblock 1210 0 0 minecraft:stone_stairs", "use 1210 0 0 up minecraft:white_stained_glass");
        assertEquals("pick 1 minecraft:stone_stairs", run("pick 1210 0 0"));
        assertEquals("""
                drop 1210 0 0 1 minecraft:stone_stairs
                drop 1210 0 0 1 minecraft:white_stained_glass
                event minecraft:block_destroy 1210 0 0
                set 1210 0 0 minecraft:air""", run("break 1210 0 0"));
    }

    /**
     * Light is read one block below. Plain glass keeps sky 15, while tinted glass brings it to 0.
     */
    @Test
    void tintedGlassStopsSkylight() {
        assertEquals("sky 15 block 0", run("setblock 1220 0 0 minecraft:oak_stairs", "light 1220 -1 0"));
        assertEquals("sky 15 block 0", run("use 1220 0 0 up minecraft:glass", "light 1220 -1 0"));
        assertEquals("sky 0 block 0", run("setblock 1221 0 0 minecraft:oak_stairs", "use 1221 0 0 up minecraft:tinted_glass", "light 1221 -1 0"));
    }

    /**
     * The glass id and pane_axis stay the same after a reload, on both the server and the client.
     * An unknown id, or a block that is not glass such as stone, is stored as minecraft:air while
     * the axis is kept.
     */
    @Test
    void glassAndPaneAxisSurviveReloadAndBadSavedIdsLoadEmpty() {
        run("setblock 1230 0 0 minecraft:oak_slab", "use 1230 0 0 north minecraft:glass_pane", "reload");
        String after = run("get 1230 0 0");
        assertTrue(after.contains("server stair_glass:minecraft/oak_slab[glass_pane=true,glass_present=true"), after);
        assertTrue(after.contains("{glass:\"minecraft:glass_pane\",pane_axis:\"x\"}\nclient stair_glass:minecraft/oak_slab[glass_pane=true"), after);
        assertTrue(after.endsWith("{glass:\"minecraft:glass_pane\",pane_axis:\"x\"}"), after);
        assertEquals("data {glass:\"minecraft:air\",pane_axis:\"x\"}", run("data 1230 0 0 glass minecraft:no_such_glass"));
        assertEquals("data {glass:\"minecraft:air\",pane_axis:\"z\"}", run("data 1230 0 0 pane_axis z", "data 1230 0 0 glass minecraft:stone"));
        assertTrue(run("reload", "get 1230 0 0").endsWith("{glass:\"minecraft:air\",pane_axis:\"z\"}"));
    }

    /**
     * Placing glass into the stair turns the pane's west connection on. Sneaking places a plain
     * pane beside the stair. A pane held in a slab changes shape once a pane sits to its north.
     * One tick writes the fence variant first with east=true and then with east=false; after that,
     * two more ticks set nothing.
     */
    @Test
    void panesConnectThroughGlazedBlocksAndTicksRepairFlagsAndArms() {
        assertTrue(run("setblock 1241 0 0 minecraft:glass_pane", "setblock 1240 0 0 minecraft:oak_stairs[facing=west]",
                "get 1241 0 0").startsWith("server minecraft:glass_pane[east=false,north=false,south=false,waterlogged=false,west=false]"));
        assertTrue(run("use 1240 0 0 up minecraft:glass").contains("set 1241 0 0 minecraft:glass_pane[east=false,north=false,south=false,waterlogged=false,west=true]"));
        assertTrue(run("use 1240 0 0 south minecraft:glass_pane sneaking").contains("set 1240 0 1 minecraft:glass_pane[east=false,north=true,south=false,"));
        run("setblock 1245 0 0 minecraft:oak_slab", "use 1245 0 0 up minecraft:glass_pane facing north");
        assertTrue(run("shape 1245 0 0").startsWith("outline [0 0 0, 1 0.5 1] [0 0.5 0.4375, 1 1 0.5625]\n"));
        assertTrue(run("setblock 1245 0 -1 minecraft:glass_pane", "shape 1245 0 0").startsWith("outline [0 0 0, 1 0.5 1] [0.4375 0.5 0, 0.5625 1 0.5625]\n"));
        run("setblock 1250 0 0 stair_glass:minecraft/oak_fence[east=true]", "data 1250 0 0 glass minecraft:glass");
        String fence = "set 1250 0 0 stair_glass:minecraft/oak_fence[east=%s,glass_pane=false,glass_present=true,north=false,south=false,tinted=false,waterlogged=false,west=false]";
        assertTrue(run("tick").contains(fence.formatted(true) + "\n" + fence.formatted(false)));
        assertEquals("ticked 2", run("tick 2"));
    }
}
