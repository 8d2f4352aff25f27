// Stand-in for Minecraft (plain): per-vertex colour and light coordinates of one quad, filled by the lighter.
package com.mojang.blaze3d.vertex;

public final class QuadInstance {
    private final int[] colors = {-1, -1, -1, -1};
    private final int[] lights = new int[4];

    public int getColor(int vertex) { return colors[vertex]; }
    public int getLightCoords(int vertex) { return lights[vertex]; }
    public void setColor(int vertex, int color) { colors[vertex] = color; }
    public void setLightCoords(int vertex, int light) { lights[vertex] = light; }
}
