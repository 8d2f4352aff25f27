// Stand-in for Minecraft (plain): a shape made of exact boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }
    /**
     * Returns boxes as given; Minecraft rebuilds them from a voxel grid.
     */
    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public VoxelShape move(double dx, double dy, double dz) {
        return new VoxelShape(boxes.stream().map(box -> box.move(dx, dy, dz)).toList());
    }
    @Override public String toString() { return boxes.isEmpty() ? "empty" : boxes.stream().map(AABB::toString).collect(Collectors.joining(" ")); }
}
