// Stand-in for Fabric loader's EnvType (the mod loader, a host).
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
