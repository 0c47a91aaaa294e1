/*
 * Holds built teams by string key in a ConcurrentHashMap, so lookups and updates from several
 * threads need no extra locking. Lists are stored and returned as given.
 */
package com.talmevan.cobbleimport.npc;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TeamCache {
    private final Map<String, List<Pokemon>> cache = new ConcurrentHashMap<>();

    public List<Pokemon> get(String key) {
        return cache.get(key);
    }

    public void put(String key, List<Pokemon> team) {
        cache.put(key, team);
    }

    public void invalidate(String key) {
        cache.remove(key);
    }

    public void clear() {
        cache.clear();
    }
}
