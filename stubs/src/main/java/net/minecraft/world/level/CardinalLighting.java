// Stand-in for Minecraft (plain): how much each face is shaded.
package net.minecraft.world.level;

import net.minecraft.core.Direction;

public record CardinalLighting(float down, float up, float northSouth, float eastWest) {
    public static final CardinalLighting DEFAULT = new CardinalLighting(0.5F, 1.0F, 0.8F, 0.6F);

    public float byFace(Direction face) {
        return switch (face) {
            case DOWN -> down;
            case UP -> up;
            case NORTH, SOUTH -> northSouth;
            case WEST, EAST -> eastWest;
        };
    }
}
