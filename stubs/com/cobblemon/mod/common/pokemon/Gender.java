// Stand-in for Cobblemon's Gender (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.pokemon;

public enum Gender {
    MALE,
    FEMALE,
    GENDERLESS
}
