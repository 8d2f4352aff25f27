// Stand-in for Minecraft (plain): a cut copper slab that weathers.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class WeatheringCopperSlabBlock extends SlabBlock implements WeatheringCopper {
    private final WeatherState age;

    public WeatheringCopperSlabBlock(WeatherState age, Properties properties) {
        super(properties);
        this.age = age;
    }
    @Override public WeatherState getAge() { return age; }
    @Override protected boolean isRandomlyTicking(BlockState state) { return WeatheringCopper.getNext(state.getBlock()).isPresent(); }
    /**
     * Random is dropped here; in Minecraft it decides whether weathering happens.
     */
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { changeOverTime(state, level, pos); }
}
