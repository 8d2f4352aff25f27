/*
 * Checks placement of glass and panes through Placement and the BlockItem hook. Successful uses
 * turn the stair or slab into a stair_glass variant with a sound, an event and one item used.
 * Refused uses report FAIL and keep the stack, and sneaking or an item that is not glass falls
 * through to vanilla placement. upperStep is also checked directly, against hit positions inside
 * one block.
 */
package dev.soltetia;

import static dev.soltetia.StartTest.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Placing glass and panes into stairs, slabs and fences, and the refusals. */
class PlacementTest {
    /**
     * The full reply is shown: SUCCESS, the variant state, the glass sound, the change event and a
     * stack of 63. In a waterlogged slab, tinted glass sets tinted=true and clears waterlogged.
     */
    @Test
    void glassInAStairAndTintedGlassInASlab() {
        assertEquals("""
                result SUCCESS
                set 1100 0 0 stair_glass:minecraft/oak_stairs[facing=east,glass_pane=false,glass_present=true,half=bottom,shape=straight,tinted=false,waterlogged=false]
                sound minecraft:block.glass.place 1100 0 0 volume 1.0 pitch 0.8
                event minecraft:block_change 1100 0 0
                stack 63 minecraft:glass""",
                run("setblock 1100 0 0 minecraft:oak_stairs[facing=east]", "use 1100 0 0 up minecraft:glass"));
        assertTrue(run("get 1100 0 0").contains("{glass:\"minecraft:glass\""));
        assertTrue(run("setblock 1101 0 0 minecraft:stone_slab[waterlogged=true]", "use 1101 0 0 up minecraft:tinted_glass")
                .contains("stair_glass:minecraft/stone_slab[glass_pane=false,glass_present=true,tinted=true,type=bottom,waterlogged=false]"));
    }

    /**
     * A pane keeps waterlogged=true. Clicking the east side gives pane_axis z, while clicking the
     * top with the player facing north gives axis x.
     */
    @Test
    void paneKeepsWaterAndLiesAcrossTheClickedSideOrThePlayersFacing() {
        assertTrue(run("setblock 1110 0 0 minecraft:oak_slab[waterlogged=true]", "use 1110 0 0 east minecraft:glass_pane")
                .contains("[glass_pane=true,glass_present=true,tinted=false,type=bottom,waterlogged=true]"));
        assertTrue(run("get 1110 0 0").contains("glass:\"minecraft:glass_pane\",pane_axis:\"z\""));
        run("setblock 1111 0 0 minecraft:oak_slab", "use 1111 0 0 up minecraft:red_stained_glass_pane facing north");
        assertTrue(run("get 1111 0 0").contains("glass:\"minecraft:red_stained_glass_pane\",pane_axis:\"x\""));
    }

    /**
     * A double slab, or a fence that already holds glass, gives FAIL with the stack still at 64.
     * Sneaking, stone and iron bars all fall through to vanilla placement, and the stair stays
     * unchanged.
     */
    @Test
    void refusalsAndVanillaPlacement() {
        assertEquals("result FAIL\nstack 64 minecraft:glass",
                run("setblock 1120 0 0 minecraft:oak_slab[type=double]", "use 1120 0 0 up minecraft:glass"));
        assertTrue(run("use 1120 0 0 up minecraft:glass sneaking").contains("set 1120 1 0 minecraft:glass\n"));
        assertEquals("result FAIL\nstack 64 minecraft:glass",
                run("setblock 1121 0 0 minecraft:oak_fence", "use 1121 0 0 up minecraft:glass", "use 1121 0 0 up minecraft:glass"));
        assertTrue(run("setblock 1122 0 0 minecraft:oak_stairs", "use 1122 0 0 up minecraft:glass sneaking").contains("set 1122 1 0 minecraft:glass\n"));
        assertTrue(run("use 1122 0 0 east minecraft:stone").contains("set 1123 0 0 minecraft:stone\n"));
        assertTrue(run("use 1122 0 0 south minecraft:iron_bars").contains("set 1122 0 1 minecraft:iron_bars["));
        assertTrue(run("get 1122 0 0").startsWith("server minecraft:oak_stairs"));
    }

    /**
     * The block spans x 10 to 11 and z -3 to -2. Facing east, x = 10.5 (the middle) counts as the
     * upper step but 10.49 does not. Facing north, z = -2.5 counts, while -2.4 lies in the
     * southern half.
     */
    @Test
    void upperStepIsTheHalfTowardTheFacingWithTheMiddleCountingAsUpper() {
        BlockPos pos = new BlockPos(10, 64, -3);
        BlockState east = Blocks.OAK_STAIRS.defaultBlockState().setValue(StairBlock.FACING, Direction.EAST);
        assertTrue(Placement.upperStep(east, new Vec3(10.5, 65, -2.5), pos));
        assertFalse(Placement.upperStep(east, new Vec3(10.49, 65, -2.5), pos));
        BlockState north = east.setValue(StairBlock.FACING, Direction.NORTH);
        assertTrue(Placement.upperStep(north, new Vec3(10.9, 65, -2.5), pos));
        assertFalse(Placement.upperStep(north, new Vec3(10.9, 65, -2.4), pos));
    }
}
