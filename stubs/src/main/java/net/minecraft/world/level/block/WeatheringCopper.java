// Stand-in for Minecraft (plain): copper blocks that age one stage per random tick,
// unless a less weathered copper block lies within Manhattan distance 4.
package net.minecraft.world.level.block;

import java.util.Optional;
import java.util.function.Supplier;

import com.google.common.base.Suppliers;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

public interface WeatheringCopper {
    /**
     * Only cut copper stairs and slabs weather in this stub, while Minecraft's map also covers
     * copper blocks, cut copper, doors, trapdoors and more.
     */
    Supplier<BiMap<Block, Block>> NEXT_BY_BLOCK = Suppliers.memoize(() -> ImmutableBiMap.<Block, Block>builder()
            .put(Blocks.CUT_COPPER_STAIRS, Blocks.EXPOSED_CUT_COPPER_STAIRS)
            .put(Blocks.EXPOSED_CUT_COPPER_STAIRS, Blocks.WEATHERED_CUT_COPPER_STAIRS)
            .put(Blocks.WEATHERED_CUT_COPPER_STAIRS, Blocks.OXIDIZED_CUT_COPPER_STAIRS)
            .put(Blocks.CUT_COPPER_SLAB, Blocks.EXPOSED_CUT_COPPER_SLAB)
            .put(Blocks.EXPOSED_CUT_COPPER_SLAB, Blocks.WEATHERED_CUT_COPPER_SLAB)
            .put(Blocks.WEATHERED_CUT_COPPER_SLAB, Blocks.OXIDIZED_CUT_COPPER_SLAB).build());

    static Optional<Block> getNext(Block block) { return Optional.ofNullable(NEXT_BY_BLOCK.get().get(block)); }
    static Optional<BlockState> getPrevious(BlockState state) {
        return Optional.ofNullable(NEXT_BY_BLOCK.get().inverse().get(state.getBlock())).map(block -> block.withPropertiesOf(state));
    }

    WeatherState getAge();

    default void changeOverTime(BlockState state, ServerLevel level, BlockPos pos) {
        for (int dx = -4; dx <= 4; dx++)
            for (int dy = -4; dy <= 4; dy++)
                for (int dz = -4; dz <= 4; dz++) {
                    int distance = Math.abs(dx) + Math.abs(dy) + Math.abs(dz);
                    if (distance > 0 && distance <= 4 && level.getBlockState(pos.offset(dx, dy, dz)).getBlock() instanceof WeatheringCopper near
                            && near.getAge().compareTo(getAge()) < 0) return;
                }
        // Here a block ages on every call that finds no less weathered neighbour, while Minecraft
        // advances it only with a small random chance.
        getNext(state.getBlock()).ifPresent(next -> level.setBlock(pos, next.withPropertiesOf(state), 3));
    }

    enum WeatherState { UNAFFECTED, EXPOSED, WEATHERED, OXIDIZED }
}
