// Stand-in for Cobblemon's Ability (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.api.abilities;

public record Ability(AbilityTemplate template, boolean forced) {
    @Override
    public String toString() {
        return template.getName();
    }
}
