// Stand-in for Minecraft (plain): the six directions with their axes and steps.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }
    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public Axis getAxis() { return x != 0 ? Axis.X : y != 0 ? Axis.Y : Axis.Z; }
    public AxisDirection getAxisDirection() { return x + y + z > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    /** Turning right seen from above: north, east, south, west. */
    public Direction getClockWise() {
        // Up and down return themselves here; Minecraft throws IllegalStateException.
        return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; };
    }
    /**
     * Up gives down and down gives up here; Minecraft throws.
     */
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    /**
     * Unknown names throw here, and any case matches; Minecraft returns null.
     */
    public static Direction byName(String name) { return valueOf(name.toUpperCase(Locale.ROOT)); }
    @Override public String toString() { return getName(); }

    public enum Axis {
        X, Y, Z;
        public boolean isHorizontal() { return this != Y; }
        public String getName() { return name().toLowerCase(Locale.ROOT); }
    }

    public enum AxisDirection {
        POSITIVE(1), NEGATIVE(-1);
        private final int step;
        AxisDirection(int step) { this.step = step; }
        public int getStep() { return step; }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(List.of(NORTH, EAST, SOUTH, WEST));
        private final List<Direction> faces;
        Plane(List<Direction> faces) { this.faces = faces; }
        @Override public Iterator<Direction> iterator() { return faces.iterator(); }
    }
}
