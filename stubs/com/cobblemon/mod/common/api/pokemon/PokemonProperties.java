// Stand-in for Cobblemon's PokemonProperties (the game's Pokémon mod, a host): what a Pokémon is
// made from, parsed from "key=value" tokens and set one by one.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class PokemonProperties {
    public static final Companion Companion = new Companion();

    private String species;
    private final Map<String, String> formProperties = new LinkedHashMap<>();
    private Integer level;
    private Boolean shiny;
    private String nature;
    private String teraType;
    private Gender gender;
    private class_2561 nickname;
    private EVs evs;
    private IVs ivs;

    /** A new Pokémon with these properties; the player is the one it is made for, if any. */
    public Pokemon create(class_3222 player) {
        if (species == null) {
            throw new IllegalStateException("No species in the properties");
        }
        return new Pokemon(this);
    }

    public String getSpecies() {
        return species;
    }

    public Map<String, String> getFormProperties() {
        return formProperties;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Boolean getShiny() {
        return shiny;
    }

    public void setShiny(Boolean shiny) {
        this.shiny = shiny;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getTeraType() {
        return teraType;
    }

    public void setTeraType(String teraType) {
        this.teraType = teraType;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public class_2561 getNickname() {
        return nickname;
    }

    public void setNickname(class_2561 nickname) {
        this.nickname = nickname;
    }

    public EVs getEvs() {
        return evs;
    }

    public void setEvs(EVs evs) {
        this.evs = evs;
    }

    public IVs getIvs() {
        return ivs;
    }

    public void setIvs(IVs ivs) {
        this.ivs = ivs;
    }

    public static final class Companion {
        private Companion() {
        }

        /** "species=cobblemon:landorus mirror_forme=therian": the species and form properties. */
        public PokemonProperties parse(String text) {
            PokemonProperties properties = new PokemonProperties();
            // Unlike Cobblemon's parser, which also reads keys such as level and shiny and takes a
            // bare species name, this stub puts every key but species into the form properties and
            // skips any token with no equals sign or one that starts with it.
            for (String token : text.trim().split("\\s+")) {
                int eq = token.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = token.substring(0, eq);
                String value = token.substring(eq + 1);
                if (key.equals("species")) {
                    properties.species = value;
                } else {
                    properties.formProperties.put(key, value);
                }
            }
            return properties;
        }
    }
}
