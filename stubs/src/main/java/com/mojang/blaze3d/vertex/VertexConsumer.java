// Stand-in for Minecraft (plain): a vertex sink that records vertices (nothing is drawn) and prints them as quads.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;
import org.joml.Vector3f;

public final class VertexConsumer {
    private static final class Vertex { float x, y, z, u, v; int color = -1, light; Vector3f normal = new Vector3f(); }

    private final List<Vertex> vertices = new ArrayList<>();
    /** Extra words printed after the face and sprite of the quad with the same index (if any). */
    public final List<String> tags = new ArrayList<>();

    private Vertex last() { return vertices.getLast(); }

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vertex vertex = new Vertex();
        Vector3f p = pose.pose().transformPosition(x, y, z, new Vector3f());
        vertex.x = p.x; vertex.y = p.y; vertex.z = p.z;
        vertices.add(vertex);
        return this;
    }

    public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        last().color = alpha << 24 | red << 16 | green << 8 | blue;
        return this;
    }

    public VertexConsumer setUv(float u, float v) { last().u = u; last().v = v; return this; }
    public VertexConsumer setOverlay(int overlay) { return this; }
    public VertexConsumer setLight(int light) { last().light = light; return this; }

    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        last().normal = pose.normal().transform(x, y, z, new Vector3f());
        return this;
    }

    public int quads() { return vertices.size() / 4; }

    /**
     * One line a quad: {@code quad FACE SPRITE [tags] | x,y,z uv=U,V color=AARRGGBB light=SKY,BLOCK | ...}. UVs are
     * printed relative to the sprite the quad's UV centre lies in (0..1 across that sprite); light is the packed
     * light coordinates' sky and block halves (0..240).
     */
    public String print(TextureAtlas atlas) {
        StringBuilder out = new StringBuilder();
        for (int q = 0; q + 3 < vertices.size(); q += 4) {
            List<Vertex> quad = vertices.subList(q, q + 4);
            float cu = 0, cv = 0;
            for (Vertex v : quad) { cu += v.u / 4; cv += v.v / 4; }
            TextureAtlasSprite sprite = atlas.spriteAt(cu, cv);
            Vector3f n = quad.getFirst().normal;
            Direction face = Direction.UP;
            for (Direction d : Direction.values())
                if (d.getStepX() * n.x + d.getStepY() * n.y + d.getStepZ() * n.z > 0.5f) face = d;
            out.append(out.isEmpty() ? "" : "\n").append("quad ").append(face.name().toLowerCase(Locale.ROOT)).append(' ')
                    .append(sprite == null ? "none" : sprite.name());
            if (q / 4 < tags.size()) out.append(' ').append(tags.get(q / 4));
            for (Vertex v : quad) {
                float u = sprite == null ? v.u : (v.u - sprite.getU0()) / (sprite.getU1() - sprite.getU0());
                float w = sprite == null ? v.v : (v.v - sprite.getV0()) / (sprite.getV1() - sprite.getV0());
                out.append(String.format(Locale.ROOT, " | %s,%s,%s uv=%s,%s color=%08x light=%d,%d", num(v.x), num(v.y),
                        num(v.z), num(u), num(w), v.color, v.light >>> 16, v.light & 0xFFFF));
            }
        }
        return out.toString();
    }

    private static String num(float value) {
        String text = String.format(Locale.ROOT, "%.5f", value).replaceAll("0+$", "");
        text = text.endsWith(".") ? text.substring(0, text.length() - 1) : text;
        return text.equals("-0") ? "0" : text;
    }
}
