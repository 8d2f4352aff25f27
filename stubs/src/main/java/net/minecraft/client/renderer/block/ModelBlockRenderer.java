// Stand-in for Minecraft (plain): the vanilla block renderer: culls faces against the neighbours, lights every
// quad (smooth unless the block emits light) and puts it to the output.
package net.minecraft.client.renderer.block;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.mojang.blaze3d.vertex.QuadInstance;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class ModelBlockRenderer {
    /** The six cull faces, then null for the quads drawn whatever the neighbours. */
    public static final List<Direction> SIDES = new ArrayList<>(Arrays.asList(Direction.values()));
    static { SIDES.add(null); }

    public void tesselateBlock(BlockQuadOutput output, float x, float y, float z, BlockAndTintGetter level, BlockPos pos,
                               BlockState state, BlockStateModel model, long seed) {
        List<BlockStateModelPart> parts = new ArrayList<>();
        model.collectParts(RandomSource.create(seed), parts);
        BlockModelLighter lighter = new BlockModelLighter();
        for (BlockStateModelPart part : parts)
            for (Direction side : SIDES) {
                if (side != null && !shouldRenderFace(level, pos, state, side)) continue;
                for (BakedQuad quad : part.getQuads(side)) {
                    QuadInstance instance = new QuadInstance();
                    if (state.getLightEmission() == 0) lighter.prepareQuadAmbientOcclusion(level, state, pos, quad, instance);
                    else lighter.prepareQuadFlat(level, state, pos, -1, quad, instance);
                    output.put(x, y, z, quad, instance);
                }
            }
    }

    /** A face shows unless the block skips it against that neighbour or the neighbour covers it fully. */
    public static boolean shouldRenderFace(BlockAndTintGetter level, BlockPos pos, BlockState state, Direction side) {
        BlockState neighbour = level.getBlockState(pos.relative(side));
        if (state.skipRendering(neighbour, side)) return false;
        if (!neighbour.canOcclude()) return true;
        for (AABB box : neighbour.getOcclusionShape().toAabbs()) {
            boolean touches = switch (side) {
                case DOWN -> box.maxY >= 1; case UP -> box.minY <= 0; case NORTH -> box.maxZ >= 1;
                case SOUTH -> box.minZ <= 0; case WEST -> box.maxX >= 1; case EAST -> box.minX <= 0;
            };
            boolean spans = (side.getAxis() == Direction.Axis.X || box.minX <= 0 && box.maxX >= 1)
                    && (side.getAxis() == Direction.Axis.Y || box.minY <= 0 && box.maxY >= 1)
                    && (side.getAxis() == Direction.Axis.Z || box.minZ <= 0 && box.maxZ >= 1);
            if (touches && spans) return false;
        }
        return true;
    }
}
