/*
 * Glazed slab whose weathering age is read from the wrapped original slab, which must implement
 * WeatheringCopper or getAge throws a ClassCastException.
 */
package dev.soltetia;

import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class WeatheringGlazedSlab extends GlazedSlabBlock implements WeatheringCopper {
    public WeatheringGlazedSlab(SlabBlock original, BlockBehaviour.Properties settings) {
        super(original, settings);
    }

    @Override
    public WeatherState getAge() {
        return ((WeatheringCopper) original).getAge();
    }
}
