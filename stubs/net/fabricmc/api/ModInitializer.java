// Stand-in for Fabric loader's ModInitializer (the mod loader, a host): the "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
