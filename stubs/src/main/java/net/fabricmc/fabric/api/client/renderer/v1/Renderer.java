// Stand-in for Fabric API's renderer (plain): makes quad emitters that hand each emitted quad to a sink.
package net.fabricmc.fabric.api.client.renderer.v1;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.client.renderer.v1.mesh.QuadView;
import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class Renderer {
    private static final Renderer INSTANCE = new Renderer();

    public static Renderer get() { return INSTANCE; }

    public QuadEmitter quadEmitter(Consumer<QuadView> sink) { return new Quad(sink); }

    private static final class Quad implements QuadEmitter {
        private final Consumer<QuadView> sink;
        private final Vector3fc[] positions = new Vector3fc[4];
        private final float[] us = new float[4], vs = new float[4];
        private Direction lightFace, cullFace;
        private TriState ao = TriState.DEFAULT;
        private BakedQuad.MaterialInfo material;

        Quad(Consumer<QuadView> sink) { this.sink = sink; }

        /**
         * This emitter keeps only positions, UVs, faces, the ambient occlusion flag and material
         * info. Fabric's emitter also carries vertex colours, lightmap values and normals.
         */
        @Override public QuadEmitter fromBakedQuad(BakedQuad quad) {
            for (int i = 0; i < 4; i++) {
                positions[i] = new Vector3f(quad.position(i));
                us[i] = UVPair.unpackU(quad.packedUV(i));
                vs[i] = UVPair.unpackV(quad.packedUV(i));
            }
            lightFace = quad.direction();
            cullFace = null;
            ao = TriState.DEFAULT;
            material = quad.materialInfo();
            return this;
        }

        @Override public QuadEmitter cullFace(Direction face) { cullFace = face; return this; }
        /** Only the light face matters to this renderer. */
        @Override public QuadEmitter nominalFace(Direction face) { return this; }
        @Override public QuadEmitter ambientOcclusion(TriState value) { ao = value; return this; }
        @Override public QuadEmitter uv(int vertex, float u, float v) { us[vertex] = u; vs[vertex] = v; return this; }
        @Override public QuadEmitter emit() { sink.accept(this); return this; }
        @Override public Direction lightFace() { return lightFace; }
        @Override public Direction cullFace() { return cullFace; }
        @Override public float x(int vertex) { return positions[vertex].x(); }
        @Override public float y(int vertex) { return positions[vertex].y(); }
        @Override public float z(int vertex) { return positions[vertex].z(); }
        @Override public float u(int vertex) { return us[vertex]; }
        @Override public float v(int vertex) { return vs[vertex]; }
        @Override public boolean diffuseShade() { return material.shade(); }
        @Override public TriState ambientOcclusion() { return ao; }

        @Override public BakedQuad toBakedQuad() {
            return new BakedQuad(positions[0], positions[1], positions[2], positions[3], UVPair.pack(us[0], vs[0]),
                    UVPair.pack(us[1], vs[1]), UVPair.pack(us[2], vs[2]), UVPair.pack(us[3], vs[3]), lightFace, material);
        }
    }
}
