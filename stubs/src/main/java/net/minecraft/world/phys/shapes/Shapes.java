// Stand-in for Minecraft (plain): exact shape arithmetic: all box edges cut space into cells, each cell is
// decided by the operation, and the chosen cells are merged back into boxes (x first, then y, then z).
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    /**
     * Bounds are not checked here, whereas Minecraft's box throws IllegalArgumentException when a
     * minimum exceeds its maximum.
     */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(List.of(new AABB(minX, minY, minZ, maxX, maxY, maxZ)));
    }
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        for (VoxelShape other : others) first = join(first, other, BooleanOp.OR);
        return first;
    }

    public static VoxelShape join(VoxelShape first, VoxelShape second, BooleanOp op) {
        double[] xs = cuts(first, second, 0), ys = cuts(first, second, 1), zs = cuts(first, second, 2);
        int nx = xs.length - 1, ny = ys.length - 1, nz = zs.length - 1;
        // With no boxes on either side, an operation true for two empty inputs gives the full
        // block here, whereas Minecraft rejects such an operation with IllegalArgumentException.
        if (nx < 1 || ny < 1 || nz < 1) return op.apply(false, false) ? BLOCK : EMPTY;
        boolean[][][] cell = new boolean[nx][ny][nz];
        for (int i = 0; i < nx; i++) for (int j = 0; j < ny; j++) for (int k = 0; k < nz; k++) {
            double x = (xs[i] + xs[i + 1]) / 2, y = (ys[j] + ys[j + 1]) / 2, z = (zs[k] + zs[k + 1]) / 2;
            cell[i][j][k] = op.apply(inside(first, x, y, z), inside(second, x, y, z));
        }
        List<AABB> boxes = new ArrayList<>();
        for (int k = 0; k < nz; k++) for (int j = 0; j < ny; j++) for (int i = 0; i < nx; i++) {
            if (!cell[i][j][k]) continue;
            int i1 = i + 1, j1 = j + 1, k1 = k + 1;
            while (i1 < nx && cell[i1][j][k]) i1++;
            while (j1 < ny && filled(cell, i, i1, j1, j1 + 1, k, k + 1)) j1++;
            while (k1 < nz && filled(cell, i, i1, j, j1, k1, k1 + 1)) k1++;
            for (int a = i; a < i1; a++) for (int b = j; b < j1; b++) for (int c = k; c < k1; c++) cell[a][b][c] = false;
            boxes.add(new AABB(xs[i], ys[j], zs[k], xs[i1], ys[j1], zs[k1]));
        }
        return boxes.isEmpty() ? EMPTY : new VoxelShape(boxes);
    }

    private static boolean filled(boolean[][][] cell, int i0, int i1, int j0, int j1, int k0, int k1) {
        for (int a = i0; a < i1; a++) for (int b = j0; b < j1; b++) for (int c = k0; c < k1; c++) if (!cell[a][b][c]) return false;
        return true;
    }

    private static boolean inside(VoxelShape shape, double x, double y, double z) {
        for (AABB b : shape.toAabbs())
            if (x > b.minX && x < b.maxX && y > b.minY && y < b.maxY && z > b.minZ && z < b.maxZ) return true;
        return false;
    }

    private static double[] cuts(VoxelShape first, VoxelShape second, int axis) {
        TreeSet<Double> cuts = new TreeSet<>();
        for (VoxelShape shape : List.of(first, second))
            for (AABB b : shape.toAabbs()) {
                cuts.add(axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ);
                cuts.add(axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ);
            }
        return cuts.stream().mapToDouble(Double::doubleValue).toArray();
    }
}
