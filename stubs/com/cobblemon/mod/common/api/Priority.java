// Stand-in for Cobblemon's Priority (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.api;

public enum Priority {
    NORMAL
}
