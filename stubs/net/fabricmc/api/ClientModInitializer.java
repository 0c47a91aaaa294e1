// Stand-in for Fabric loader's ClientModInitializer (the mod loader, a host): the "client"
// entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
