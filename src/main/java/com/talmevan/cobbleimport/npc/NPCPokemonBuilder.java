/*
 * Turns one parsed Showdown set into a Cobblemon Pokemon. build resolves the species through
 * ShowdownIds and assembles a PokemonProperties string. It then sets level, shininess, nature,
 * tera type, gender, nickname and stat spreads, creates the Pokemon, and overwrites held item,
 * ability and moves on the created object. Each apply step skips values it cannot resolve, so
 * within this class only an unresolved species makes build return empty.
 */
package com.talmevan.cobbleimport.npc;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.talmevan.cobbleimport.cobblemon.HeldItemResolver;
import com.talmevan.cobbleimport.showdown.ShowdownIds;
import com.talmevan.cobbleimport.showdown.ShowdownSet;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Builds {@link Pokemon} from parsed Showdown NPC sets.
 */
public final class NPCPokemonBuilder {

    private NPCPokemonBuilder() {}

    public static Optional<Pokemon> build(ShowdownSet set) {
        // Mega suffixes and any gender tag are removed, so "Charizard-Mega-X" is built as
        // Charizard. Gender is read later from the unstripped line.
        String baseSpeciesName = ShowdownIds.stripMegaFormSuffix(set.speciesShowdown());
        
        ShowdownIds.SpeciesCobblemonResolution speciesRes =
                ShowdownIds.resolveSpeciesForCobblemon(baseSpeciesName);
        // An empty path, from a species name with no letters or digits, drops the set from the
        // team.
        if (speciesRes.speciesPath().isEmpty()) {
            return Optional.empty();
        }

        // For "Necrozma-Dusk-Mane" this gives "species=cobblemon:necrozma prism_fusion=dusk".
        String parseStr = "species=" + ShowdownIds.cobblemonId(speciesRes.speciesPath());
        if (speciesRes.extraParseProperties().isPresent()) {
            parseStr += " " + speciesRes.extraParseProperties().get();
        }

        PokemonProperties props = PokemonProperties.Companion.parse(parseStr);

        set.level().ifPresent(props::setLevel);
        set.shiny().ifPresent(props::setShiny);
        set.natureShowdown().ifPresent(props::setNature);
        set.teraTypeShowdown()
            .map(ShowdownIds::toRegistryId)
            .ifPresent(props::setTeraType);

        Gender g = genderFromSpeciesLine(set.speciesShowdown());
        if (g != null) {
            props.setGender(g);
        }

        set.nickname().map(class_2561::method_43470).ifPresent(props::setNickname);

        // Spreads are set only when the set lists any. Stats the line omits keep the values of a
        // new EVs or IVs object.
        if (!set.evs().isEmpty()) {
            EVs evs = new EVs();
            for (Map.Entry<Stats, Integer> e : set.evs().entrySet()) {
                evs.set(e.getKey(), e.getValue());
            }
            props.setEvs(evs);
        }
        if (!set.ivs().isEmpty()) {
            IVs ivs = new IVs();
            for (Map.Entry<Stats, Integer> e : set.ivs().entrySet()) {
                ivs.set(e.getKey(), e.getValue());
            }
            props.setIvs(ivs);
        }

        // Item, ability and moves are applied after creation, so they replace whatever creation
        // chose.
        Pokemon pokemon = props.create(null);

        applyHeldItem(pokemon, set.itemShowdown());
        applyAbility(pokemon, set.abilityShowdown());
        applyMoves(pokemon, set.movesShowdown());

        return Optional.of(pokemon);
    }

    private static void applyHeldItem(Pokemon pokemon, Optional<String> itemShowdown) {
        if (itemShowdown.isEmpty()) {
            return;
        }
        Optional<String> resolved = HeldItemResolver.resolveHeldItemId(itemShowdown.get());
        if (resolved.isEmpty()) {
            return;
        }
        // An id that method_12829 cannot parse comes back null and leaves the Pokemon without a
        // held item.
        class_2960 id = class_2960.method_12829(resolved.get());
        if (id == null) {
            return;
        }
        class_1792 item = class_7923.field_41178.method_10223(id);
        // A registry lookup that yields class_1802.field_8162 counts as no match.
        if (item == class_1802.field_8162) {
            return;
        }
        pokemon.setHeldItem$common(new class_1799(item));
    }

    private static void applyAbility(Pokemon pokemon, Optional<String> abilityShowdown) {
        if (abilityShowdown.isEmpty()) {
            return;
        }
        String id = ShowdownIds.toRegistryId(abilityShowdown.get());
        if (id.isEmpty()) {
            return;
        }
        // getOrDummy returns a shared dummy template for unknown ids. The identity check against
        // it keeps the ability chosen at creation.
        AbilityTemplate template = Abilities.getOrDummy(id);
        
        if (template == Abilities.INSTANCE.getDUMMY()) {
            return;
        }
        Ability ability = template.create(false, Priority.NORMAL);
        pokemon.setAbility$common(ability);
    }

    private static void applyMoves(Pokemon pokemon, List<String> moveNames) {
        if (moveNames.isEmpty()) {
            return;
        }
        MoveSet ms = pokemon.getMoveSet();
        // The move set is cleared only when the set lists moves, so a set without moves keeps the
        // moves given at creation.
        ms.clear();
        int slot = 0;
        for (String raw : moveNames) {
            if (slot >= 4) {
                break;
            }
            MoveTemplate template = resolveMoveTemplate(raw);
            // An unresolved name uses no slot: for "Foo" then "Tackle", Tackle lands in slot 0. At
            // most four moves are placed.
            if (template == null) {
                continue;
            }
            ms.setMove(slot, template.create());
            slot++;
        }
        ms.update();
    }

    private static MoveTemplate resolveMoveTemplate(String raw) {
        // Showdown names become bare ids, for example "U-turn" gives "uturn". Null and Dummy
        // templates count as unknown.
        String id = ShowdownIds.toRegistryId(raw);
        if (id.isEmpty()) {
            return null;
        }
        MoveTemplate t = Moves.getByName(id);
        if (t == null || t instanceof MoveTemplate.Dummy) {
            return null;
        }
        return t;
    }

    private static Gender genderFromSpeciesLine(String speciesLine) {
        String t = speciesLine.trim();
        // Matches a trailing "(M)" or "(F)" in either case after at least one character, such as
        // "Pikachu (M)". No tag gives null, and the species default stays.
        if (t.matches("(?i).+\\(M\\)\\s*$")) {
            return Gender.MALE;
        }
        if (t.matches("(?i).+\\(F\\)\\s*$")) {
            return Gender.FEMALE;
        }
        return null;
    }
}
