// Stand-in for Cobblemon's AbilityTemplate (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.api.abilities;

import com.cobblemon.mod.common.api.Priority;

public class AbilityTemplate {
    private final String name;

    public AbilityTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** A new ability of this template; forced marks one outside the species' own. */
    public Ability create(boolean forced, Priority priority) {
        return new Ability(this, forced);
    }
}
