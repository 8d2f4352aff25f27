/*
 * Glazed stair whose weathering age is read from the wrapped original stair, which must implement
 * WeatheringCopper or getAge throws a ClassCastException.
 */
package dev.soltetia;

import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class WeatheringGlazedStair extends GlazedStairBlock implements WeatheringCopper {
    public WeatheringGlazedStair(StairBlock original, BlockBehaviour.Properties settings) {
        super(original, settings);
    }

    @Override
    public WeatherState getAge() {
        return ((WeatheringCopper) original).getAge();
    }
}
