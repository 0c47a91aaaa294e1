// Stand-in for Cobblemon's IVs (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.pokemon;

public class IVs extends PokemonStats {
}
