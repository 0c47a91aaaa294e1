package com.talmevan.cobbleimport.showdown;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * One Pokémon of a Showdown export, as ShowdownParser reads it. Names are kept as Showdown writes
 * them; only the nature is lowercased.
 */
public record ShowdownSet(
        Optional<String> nickname,
        String speciesShowdown,
        Optional<String> itemShowdown,
        Optional<String> abilityShowdown,
        Optional<String> natureShowdown,
        Optional<Integer> level,
        Optional<Boolean> shiny,
        Optional<String> teraTypeShowdown,
        Map<Stats, Integer> evs,
        Map<Stats, Integer> ivs,
        List<String> movesShowdown) {
}
