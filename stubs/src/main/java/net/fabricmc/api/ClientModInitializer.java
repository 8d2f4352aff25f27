// Stand-in for Fabric Loader (plain): the client entry point of a mod ("client" in fabric.mod.json).
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
