// Stand-in for Minecraft (plain): lights a quad from the level: flat (the light in front of the face and the
// face's cardinal shade) or smooth (per vertex, light and occlusion averaged over the four blocks at that corner).
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.QuadInstance;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.joml.Vector3fc;

public class BlockModelLighter {
    /** Packed light coordinates: block light in the low half, sky light in the high half, each level times 16. */
    public static int lightCoords(BlockAndTintGetter level, BlockPos pos) {
        return level.getBrightness(LightLayer.SKY, pos) << 20 | level.getBrightness(LightLayer.BLOCK, pos) << 4;
    }

    public void prepareQuadFlat(BlockAndTintGetter level, BlockState state, BlockPos pos, int lightCoords, BakedQuad quad,
                                QuadInstance out) {
        int light = lightCoords != -1 ? lightCoords : lightCoords(level, front(quad, pos));
        int grey = grey(shade(level, quad));
        for (int i = 0; i < 4; i++) { out.setColor(i, grey); out.setLightCoords(i, light); }
    }

    public void prepareQuadAmbientOcclusion(BlockAndTintGetter level, BlockState state, BlockPos pos, BakedQuad quad,
                                            QuadInstance out) {
        BlockPos base = front(quad, pos);
        Direction.Axis normal = quad.direction().getAxis();
        for (int i = 0; i < 4; i++) {
            Vector3fc p = quad.position(i);
            int[] first = new int[3], second = new int[3];
            boolean seenFirst = false;
            for (Direction.Axis axis : Direction.Axis.values()) {
                if (axis == normal) continue;
                int index = index(axis), step = p.get(index) >= 0.5F ? 1 : -1;
                if (seenFirst) second[index] = step; else first[index] = step;
                seenFirst = true;
            }
            BlockPos[] corner = {base, base.offset(first[0], first[1], first[2]), base.offset(second[0], second[1], second[2]),
                    base.offset(first[0] + second[0], first[1] + second[1], first[2] + second[2])};
            float occlusion = 0;
            int sky = 0, block = 0, open = 0;
            for (BlockPos at : corner) {
                boolean solid = occludes(level.getBlockState(at));
                occlusion += solid ? 0.05F : 0.25F;
                if (solid) continue;
                sky += level.getBrightness(LightLayer.SKY, at);
                block += level.getBrightness(LightLayer.BLOCK, at);
                open++;
            }
            int light = open == 0 ? lightCoords(level, pos) : sky * 16 / open << 16 | block * 16 / open;
            out.setColor(i, grey(shade(level, quad) * occlusion));
            out.setLightCoords(i, light);
        }
    }

    private static int index(Direction.Axis axis) { return axis == Direction.Axis.X ? 0 : axis == Direction.Axis.Y ? 1 : 2; }

    /** The block the face looks into: the neighbour for a face on the block's boundary, else the block itself. */
    private static BlockPos front(BakedQuad quad, BlockPos pos) {
        Direction face = quad.direction();
        float plane = quad.position0().get(index(face.getAxis()));
        boolean boundary = face.getAxisDirection() == Direction.AxisDirection.POSITIVE ? plane > 0.9999F : plane < 0.0001F;
        return boundary ? pos.relative(face) : pos;
    }

    private static float shade(BlockAndTintGetter level, BakedQuad quad) {
        return quad.materialInfo().shade() ? level.cardinalLighting().byFace(quad.direction()) : 1F;
    }

    private static int grey(float brightness) {
        int value = Math.round(255 * brightness);
        return ARGB.color(255, value, value, value);
    }

    /** A block that shades its neighbours' corners: it occludes and fills the whole cube. */
    static boolean occludes(BlockState state) {
        if (!state.canOcclude()) return false;
        for (AABB box : state.getOcclusionShape().toAabbs())
            if (box.minX <= 0 && box.minY <= 0 && box.minZ <= 0 && box.maxX >= 1 && box.maxY >= 1 && box.maxZ >= 1) return true;
        return false;
    }
}
