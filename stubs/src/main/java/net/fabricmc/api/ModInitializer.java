// Stand-in for Fabric Loader (plain): the common entry point of a mod ("main" in fabric.mod.json).
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
