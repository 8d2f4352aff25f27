// Stand-in for Minecraft (plain): fire, with the burn and ignite odds of flammable blocks.
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FireBlock extends Block {
    private final Map<Block, Integer> igniteOdds = new IdentityHashMap<>(), burnOdds = new IdentityHashMap<>();

    public FireBlock(Properties properties) { super(properties.replaceable().noOcclusion().lightLevel(15)); }

    /**
     * Fire has an empty shape in this stub, while Minecraft gives it a thin outline.
     */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }

    public void setFlammable(Block block, int ignite, int burn) {
        igniteOdds.put(block, ignite);
        burnOdds.put(block, burn);
    }
    public int getBurnOdds(BlockState state) { return wet(state) ? 0 : burnOdds.getOrDefault(state.getBlock(), 0); }
    public int getIgniteOdds(BlockState state) { return wet(state) ? 0 : igniteOdds.getOrDefault(state.getBlock(), 0); }
    private static boolean wet(BlockState state) {
        return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED);
    }

    /** Wooden planks, stairs, slabs and fences catch fire with odds 5 and burn with odds 20. */
    public static void bootStrap() {
        FireBlock fire = (FireBlock) Blocks.FIRE;
        // Only four oak blocks are made flammable here, while Minecraft's bootstrap lists far more
        // blocks.
        for (Block wood : List.of(Blocks.OAK_PLANKS, Blocks.OAK_STAIRS, Blocks.OAK_SLAB, Blocks.OAK_FENCE)) fire.setFlammable(wood, 5, 20);
    }
}
