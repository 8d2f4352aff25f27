// Stand-in for Minecraft (plain): an axis-aligned box.
package net.minecraft.world.phys;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    /**
     * Bounds are kept as passed, whereas Minecraft swaps reversed ones.
     */
    public AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ;
        this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }
    public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
    @Override public String toString() { return "[" + f(minX) + " " + f(minY) + " " + f(minZ) + ", " + f(maxX) + " " + f(maxY) + " " + f(maxZ) + "]"; }
    private static String f(double v) { return v == Math.rint(v) ? Long.toString((long) v) : Double.toString(v); }
}
