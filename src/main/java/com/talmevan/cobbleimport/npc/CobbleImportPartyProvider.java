/*
 * Supplies NPC parties built from Showdown-format team text. loadFromJSON sets the team id, source
 * and options. provide calls loadTeam, which reads the text from a config file or through
 * PokepastFetcher, parses it with ShowdownParser and builds each set with NPCPokemonBuilder,
 * dropping sets whose species cannot be resolved. When isStatic is true, built teams are kept as
 * clones in a TeamCache shared by every instance, and each later call hands out fresh clones.
 */
package com.talmevan.cobbleimport.npc;

import com.cobblemon.mod.common.api.npc.NPCPartyProvider;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.talmevan.cobbleimport.showdown.ShowdownParser;
import com.talmevan.cobbleimport.showdown.ShowdownSet;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.class_3222;

public class CobbleImportPartyProvider implements NPCPartyProvider {
    public static final String TYPE = "cobbleimport:cobbleimport";
    
    /**
     * Static, so all providers share one cache, and invalidateCache and clearCache act on it
     * without an instance.
     */
    private static final TeamCache CACHE = new TeamCache();
    
    private String teamId = "";
    private String sourceType = "file";
    private boolean isStatic = true;
    /**
     * At zero or below, levels stay as built. Above zero, applyLevelScale sets every member to
     * exactly this level.
     */
    private int levelScale = 0;
    private boolean randomize = false;

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public boolean isStatic() {
        return this.isStatic;
    }

    @Override
    public NPCPartyStore provide(NPCEntity npc, int level, List<? extends class_3222> players) {
        // A failed load gives an empty list, which still yields an initialized, empty party rather
        // than null.
        List<Pokemon> team = loadTeam(level);
        if (team.isEmpty()) {
            NPCPartyStore empty = new NPCPartyStore(npc);
            empty.initialize();
            return empty;
        }
        
        List<Pokemon> finalTeam = team;
        if (this.randomize) {
            finalTeam = new ArrayList<>(team);
            Collections.shuffle(finalTeam);
        }
        
        NPCPartyStore party = new NPCPartyStore(npc);
        int count = 0;
        for (Pokemon p : finalTeam) {
            // At most six members are added: with eight parsed sets, the last two after any
            // shuffle are dropped.
            if (count >= 6) break;
            party.add(p);
            count++;
        }
        party.initialize();
        return party;
    }

    @Override
    public void loadFromJSON(JsonElement json) {
        // Keys absent from the JSON keep their current values, so the field defaults stay in
        // force.
        JsonObject obj = json.getAsJsonObject();
        if (obj.has("team")) teamId = obj.get("team").getAsString();
        if (obj.has("source")) sourceType = obj.get("source").getAsString();
        if (obj.has("isStatic")) isStatic = obj.get("isStatic").getAsBoolean();
        if (obj.has("levelScale")) levelScale = obj.get("levelScale").getAsInt();
        if (obj.has("randomize")) randomize = obj.get("randomize").getAsBoolean();
    }

    private List<Pokemon> loadTeam(int seedLevel) {
        // For example, team "gym1" read from a file gives the key "gym1:file".
        String cacheKey = teamId + ":" + sourceType;
        
        if (isStatic) {
            List<Pokemon> cached = CACHE.get(cacheKey);
            if (cached != null) {
                // Cached members are cloned before scaling, since applyLevelScale changes levels
                // in place and would otherwise alter the cached team.
                return applyLevelScale(cached.stream().map(p -> p.clone(true, null)).toList(), seedLevel);
            }
        }
        
        List<Pokemon> pokemon;
        try {
            String showdownText;
            switch (sourceType) {
                case "url":
                    showdownText = TeamLoader.fetchFromUrl(teamId);
                    break;
                case "file":
                default:
                    showdownText = TeamLoader.loadFromFile(teamId);
                    break;
            }
            
            List<ShowdownSet> sets = ShowdownParser.parseTeam(showdownText);
            pokemon = sets.stream()
                .map(NPCPokemonBuilder::build)
                .filter(Optional::isPresent)
                .map(Optional::get)
                .collect(Collectors.toList());
        } catch (Exception e) {
            // Any failure to read, fetch, parse or build ends in an empty team, which is not
            // cached.
            return List.of();
        }
        
        // Only non-empty teams are stored. They are stored as clones taken before level scaling,
        // so the cache holds the levels from the text.
        if (isStatic && !pokemon.isEmpty()) {
            CACHE.put(cacheKey, pokemon.stream().map(p -> p.clone(true, null)).toList());
        }
        
        return applyLevelScale(pokemon, seedLevel);
    }

    private List<Pokemon> applyLevelScale(List<Pokemon> team, int seedLevel) {
        if (levelScale <= 0 || team.isEmpty()) {
            return team;
        }
        List<Pokemon> scaled = new ArrayList<>();
        for (Pokemon p : team) {
            p.setLevel(levelScale);
            scaled.add(p);
        }
        return scaled;
    }

    /**
     * Only the "file" and "url" keys for this id are removed.
     */
    public static void invalidateCache(String teamId) {
        CACHE.invalidate(teamId + ":file");
        CACHE.invalidate(teamId + ":url");
    }

    public static void clearCache() {
        CACHE.clear();
    }
}
