// Stand-in for Cobblemon's Stat (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.api.pokemon.stats;

public interface Stat {
    String getShowdownId();
}
