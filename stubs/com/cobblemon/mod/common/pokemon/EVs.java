// Stand-in for Cobblemon's EVs (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.pokemon;

public class EVs extends PokemonStats {
}
