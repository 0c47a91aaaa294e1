// Stand-in for Cobblemon's stat spreads (the game's Pokémon mod, a host): a value per stat, 0
// in a fresh one.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public abstract class PokemonStats {
    private final Map<Stat, Integer> values = new HashMap<>();

    public void set(Stat stat, int value) {
        values.put(stat, value);
    }

    public int get(Stat stat) {
        return values.getOrDefault(stat, 0);
    }

    @Override
    public String toString() {
        return Arrays.stream(Stats.values())
                .map(stat -> get(stat) + " " + stat.getShowdownId())
                .collect(Collectors.joining(" / "));
    }
}
