// Stand-in for Minecraft (plain): the game boot: registries, the mods' entry points, the server and client
// levels, the client's models, the tags, then the console.
package net.minecraft.client.main;

import java.util.List;
import java.util.function.Function;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.commands.Console;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class Main {
    public static Function<String, String> boot() throws ReflectiveOperationException {
        // Initialising these classes fills the vanilla registries before any mod entry point runs;
        // the game does this through its bootstrap step instead.
        for (Class<?> bootstrap : List.of(Blocks.class, Items.class, BlockEntityType.class))
            Class.forName(bootstrap.getName(), true, bootstrap.getClassLoader());
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) mod.onInitialize();
        ClientLevel client = new ClientLevel();
        ServerLevel server = new ServerLevel(client);
        Minecraft.getInstance().level = client;
        Minecraft.getInstance().init();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) mod.onInitializeClient();
        BuiltInRegistries.BLOCK.prepareTagReload(TagLoader.loadBlockTags()).run();
        return new Console(server)::run;
    }
}
