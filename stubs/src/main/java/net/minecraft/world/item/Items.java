// Stand-in for Minecraft (plain): the vanilla items: a block item for each placeable block, a wooden axe, honeycomb.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.AirBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.LiquidBlock;

public final class Items {
    public static final Item AIR = Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("air"), new Item());

    static {
        // Minecraft lists block items by hand; here each block registered by now gets one, except
        // air, fire and liquids.
        for (Block block : BuiltInRegistries.BLOCK)
            if (!(block instanceof AirBlock || block instanceof FireBlock || block instanceof LiquidBlock))
                Registry.register(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK.getKey(block), new BlockItem(block));
        Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("wooden_axe"), new AxeItem());
        Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace("honeycomb"), new HoneycombItem());
    }
}
