package dev.soltetia.client;

import dev.soltetia.Soltetia;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;

/** Client entry point: the glass held in glazed blocks is drawn by GlassRenderer. */
public final class SoltetiaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockEntityRenderers.register(Soltetia.ENTITY_TYPE, GlassRenderer::new);
    }
}
