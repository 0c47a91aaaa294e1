// Stand-in for Cobblemon's Stats (the game's Pokémon mod, a host): the six permanent stats.
package com.cobblemon.mod.common.api.pokemon.stats;

public enum Stats implements Stat {
    HP("HP"),
    ATTACK("Atk"),
    DEFENCE("Def"),
    SPECIAL_ATTACK("SpA"),
    SPECIAL_DEFENCE("SpD"),
    SPEED("Spe");

    private final String showdownId;

    Stats(String showdownId) {
        this.showdownId = showdownId;
    }

    @Override
    public String getShowdownId() {
        return showdownId;
    }
}
