/*
 * Runs commands through the text console from Launcher.console() and checks the variant blocks
 * under the stair_glass namespace, named "<namespace>/<path>" after their source. Each variant
 * keeps its source's properties and adds glass_pane, glass_present and tinted. A block registered
 * later from the console also gets a variant, unless its namespace is minecraft, and a variant has
 * exactly its source's tags.
 */
package dev.soltetia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.impl.launch.Launcher;
import org.junit.jupiter.api.Test;

/** Start, late registration, tags. Each test works in its own corner of the world. */
class StartTest {
    /**
     * Sends the lines to the console in order and returns only the last one's output, or "" when
     * given no lines; VanillaInteractionTest imports it too.
     */
    static String run(String... lines) {
        String out = "";
        for (String line : lines) out = Launcher.console().apply(line);
        return out;
    }

    @Test
    void variantsExistWithTheSourcePropertiesAndTheEntityType() {
        // Only get's first line is compared: the state lists every property in alphabetical order
        // (unset ones at their defaults), then the block entity type and its data, which holds
        // minecraft:air before any glass is added.
        assertEquals("server stair_glass:minecraft/oak_stairs[facing=east,glass_pane=false,glass_present=false,half=bottom,"
                        + "shape=straight,tinted=false,waterlogged=false] stair_glass:glass_in_stair {glass:\"minecraft:air\",pane_axis:\"x\"}",
                run("setblock 1000 0 0 stair_glass:minecraft/oak_stairs[facing=east]", "get 1000 0 0").lines().findFirst().orElseThrow());
        assertTrue(run("setblock 1001 0 0 stair_glass:minecraft/waxed_cut_copper_slab[type=top]").contains("type=top"));
        // The fence keeps east=true, and glass_pane sorts straight after it.
        assertTrue(run("setblock 1002 0 0 stair_glass:minecraft/oak_fence[east=true]").contains("east=true,glass_pane=false"));
        // Glass itself has no variant, and naming a variant's id one level deeper is not a block
        // either.
        assertTrue(run("setblock 1003 0 0 stair_glass:minecraft/glass").startsWith("error: unknown block"));
        assertTrue(run("setblock 1003 0 0 stair_glass:stair_glass/minecraft/oak_stairs").startsWith("error: unknown block"));
    }

    @Test
    void anotherModsBlockRegisteredLaterGetsItsVariantButMinecraftsDoesNot() {
        // A later registration prints the new id followed by its variant's id; the extra "mossy"
        // argument becomes a property that the variant carries too (next line).
        assertEquals("registered othermod:moss_stairs stair_glass:othermod/moss_stairs", run("register othermod:moss_stairs stairs mossy"));
        assertTrue(run("setblock 1010 0 0 stair_glass:othermod/moss_stairs[mossy=true]", "get 1010 0 0").contains("mossy=true,shape=straight"));
        assertEquals("registered othermod:moss_fence stair_glass:othermod/moss_fence", run("register othermod:moss_fence fence"));
        // For a late block in the minecraft namespace only its own id is printed, so no variant
        // was made.
        assertEquals("registered minecraft:late_stairs", run("register minecraft:late_stairs stairs"));
    }

    @Test
    void variantsShareEveryTagOfTheirSource() {
        String stairs = run("tags minecraft:cut_copper_stairs");
        assertEquals("minecraft:mineable/pickaxe minecraft:stairs", stairs);
        assertEquals(stairs, run("tags stair_glass:minecraft/cut_copper_stairs"));
        assertEquals(run("tags minecraft:oak_fence"), run("tags stair_glass:minecraft/oak_fence"));
    }
}
