// Stand-in for Fabric API (plain): builds one quad at a time and hands it to its sink on emit().
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

public interface QuadEmitter extends QuadView {
    /** Copies positions, UVs, face and material of a baked quad; cull face none, ambient occlusion DEFAULT. */
    QuadEmitter fromBakedQuad(BakedQuad quad);
    QuadEmitter cullFace(Direction face);
    QuadEmitter nominalFace(Direction face);
    QuadEmitter ambientOcclusion(TriState ao);
    QuadEmitter uv(int vertex, float u, float v);
    QuadEmitter emit();
}
