// Stand-in for Minecraft (plain): a block state's model (with Fabric API's model interface, as a Fabric
// environment shows it).
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;

import net.fabricmc.fabric.api.client.renderer.v1.model.FabricBlockStateModel;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.util.RandomSource;

public interface BlockStateModel extends FabricBlockStateModel {
    void collectParts(RandomSource random, List<BlockStateModelPart> parts);

    Material.Baked particleMaterial();

    int materialFlags();
}
