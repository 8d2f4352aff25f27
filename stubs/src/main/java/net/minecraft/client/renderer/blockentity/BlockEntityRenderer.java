// Stand-in for Minecraft (plain): draws a block entity: extract a render state, then submit geometry.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Minecraft's interface also has default methods, such as getViewDistance, that this stub omits.
 */
public interface BlockEntityRenderer<T extends BlockEntity, S extends BlockEntityRenderState> {
    S createRenderState();

    void extractRenderState(T entity, S state, float partialTicks, Vec3 camera, ModelFeatureRenderer.CrumblingOverlay overlay);

    void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera);
}
