// Stand-in for Fabric API (plain): read access to one emitted quad.
package net.fabricmc.fabric.api.client.renderer.v1.mesh;

import net.fabricmc.fabric.api.util.TriState;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;

public interface QuadView {
    /** The face the quad is lit as (its geometric face). */
    Direction lightFace();
    Direction cullFace();
    float x(int vertex);
    float y(int vertex);
    float z(int vertex);
    float u(int vertex);
    float v(int vertex);
    boolean diffuseShade();
    TriState ambientOcclusion();
    /** The quad as a baked quad (positions, UVs, light face, material). */
    BakedQuad toBakedQuad();
}
