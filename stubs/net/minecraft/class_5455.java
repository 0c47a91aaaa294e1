// Stand-in for Minecraft's RegistryAccess (class_5455; the game, a host): the registries a
// Pokémon copy may read; this stand-in holds none.
package net.minecraft;

public interface class_5455 {
}
