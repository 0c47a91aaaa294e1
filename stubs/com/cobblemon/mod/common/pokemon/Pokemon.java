// Stand-in for Cobblemon's Pokemon (the game's Pokémon mod, a host): made from properties, with
// the held item, ability and moves set afterwards.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_5455;

public class Pokemon {
    private final String species;
    private final Map<String, String> formProperties;
    private int level;
    private final boolean shiny;
    private final String nature;
    private final String teraType;
    private final Gender gender;
    private final class_2561 nickname;
    private final EVs evs;
    private final IVs ivs;
    private class_1799 heldItem;
    private Ability ability;
    private final MoveSet moveSet = new MoveSet();

    /** What the properties leave unset gets level 1, a random gender and fresh EVs and IVs. */
    public Pokemon(PokemonProperties properties) {
        this.species = properties.getSpecies();
        this.formProperties = Map.copyOf(properties.getFormProperties());
        this.level = properties.getLevel() != null ? properties.getLevel() : 1;
        this.shiny = Boolean.TRUE.equals(properties.getShiny());
        // An unset nature stays null here, where Cobblemon gives a new Pokémon a random nature.
        this.nature = properties.getNature();
        this.teraType = properties.getTeraType();
        // Unlike Cobblemon, which draws gender from the species' male ratio and can give
        // genderless, this stub picks male or female with even odds whatever the species.
        this.gender = properties.getGender() != null ? properties.getGender()
                : ThreadLocalRandom.current().nextBoolean() ? Gender.MALE : Gender.FEMALE;
        this.nickname = properties.getNickname();
        this.evs = properties.getEvs() != null ? properties.getEvs() : new EVs();
        // Without IVs in the properties every IV stays 0, where Cobblemon rolls random IVs for a
        // new Pokémon.
        this.ivs = properties.getIvs() != null ? properties.getIvs() : new IVs();
    }

    private Pokemon(Pokemon other) {
        this.species = other.species;
        this.formProperties = other.formProperties;
        this.level = other.level;
        this.shiny = other.shiny;
        this.nature = other.nature;
        this.teraType = other.teraType;
        this.gender = other.gender;
        this.nickname = other.nickname;
        this.evs = new EVs();
        this.ivs = new IVs();
        for (Stats stat : Stats.values()) {
            evs.set(stat, other.evs.get(stat));
            ivs.set(stat, other.ivs.get(stat));
        }
        this.heldItem = other.heldItem;
        this.ability = other.ability;
        List<Move> moves = other.moveSet.getMoves();
        for (int slot = 0; slot < moves.size(); slot++) {
            moveSet.setMove(slot, moves.get(slot));
        }
    }

    /** A copy with its own level, stats and moves; this stand-in keeps no UUID or registries. */
    public Pokemon clone(boolean newUUID, class_5455 registryAccess) {
        return new Pokemon(this);
    }

    public String getSpecies() {
        return species;
    }

    public Map<String, String> getFormProperties() {
        return formProperties;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public String getNature() {
        return nature;
    }

    public String getTeraType() {
        return teraType;
    }

    public Gender getGender() {
        return gender;
    }

    public class_2561 getNickname() {
        return nickname;
    }

    public EVs getEvs() {
        return evs;
    }

    public IVs getIvs() {
        return ivs;
    }

    public class_1799 getHeldItem() {
        return heldItem;
    }

    public void setHeldItem$common(class_1799 heldItem) {
        this.heldItem = heldItem;
    }

    public Ability getAbility() {
        return ability;
    }

    public void setAbility$common(Ability ability) {
        this.ability = ability;
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(species);
        formProperties.forEach((key, value) -> text.append(' ').append(key).append('=').append(value));
        if (nickname != null) {
            text.append(" \"").append(nickname.getString()).append('"');
        }
        return text.append(" Lv.").append(level).append(' ').append(gender)
                .append(shiny ? " shiny" : "")
                .append(" nature=").append(nature)
                .append(" tera=").append(teraType)
                .append(" item=").append(heldItem)
                .append(" ability=").append(ability)
                .append(" moves=").append(moveSet)
                .append(" EVs=").append(evs)
                .append(" IVs=").append(ivs)
                .toString();
    }
}
