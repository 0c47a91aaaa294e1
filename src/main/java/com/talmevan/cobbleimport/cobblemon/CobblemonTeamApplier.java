/*
 * Turns parsed Showdown sets into Cobblemon Pokémon and puts them in a player's party, replacing
 * what was there. applyTeam clears the party and then calls buildPokemon for each set.
 * buildPokemon builds a properties string from the resolved species and layers level, shininess,
 * nature, tera type, gender, nickname, EVs and IVs onto it. It then creates the Pokémon and sets
 * its held item, ability and moves. Problems that only lose one detail go to a shared warnings
 * list, while failed adds and exceptions go to errors, and both are returned with the counts in
 * ApplyResult.
 */
package com.talmevan.cobbleimport.cobblemon;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.pokemon.EVs;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.IVs;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.talmevan.cobbleimport.showdown.ShowdownIds;
import com.talmevan.cobbleimport.showdown.ShowdownSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

public final class CobblemonTeamApplier {
    private CobblemonTeamApplier() {
    }

    /**
     * Reemplaza el equipo del jugador con los sets importados.
     */
    public static ApplyResult applyTeam(class_3222 player, PlayerPartyStore party, List<ShowdownSet> team) {
        List<String> errors = new ArrayList<>();
        List<String> warnings = new ArrayList<>();
        // The party is cleared before any set is built, so if every set fails the player ends up
        // with an empty party rather than the old one.
        party.clearParty();
        int added = 0;
        // Slot numbers in messages are 1-based (i + 1). For a three-set team whose second set
        // throws, the result is added 2, totalSets 3 and one error for Slot 2.
        for (int i = 0; i < team.size(); i++) {
            ShowdownSet set = team.get(i);
            try {
                Optional<Pokemon> opt = buildPokemon(player, set, warnings, i + 1);
                // An empty Optional means buildPokemon skipped the set and has already added a
                // warning, so nothing goes to errors here.
                if (opt.isEmpty()) {
                    continue;
                }
                boolean ok = party.add(opt.get());
                if (ok) {
                    added++;
                } else {
                    // A false return from party.add is recorded as an error, but the remaining
                    // sets are still processed.
                    errors.add("Slot " + (i + 1) + ": no se pudo añadir al equipo (¿party lleno?).");
                }
            } catch (Exception e) {
                // Exceptions from building or adding are caught per set, so one bad set does not
                // abort the import. The message quotes the raw species line.
                errors.add("Slot " + (i + 1) + " (" + set.speciesShowdown() + "): " + e.getMessage());
            }
        }
        // totalSets is the number of sets given, so added being lower than totalSets signals skips
        // or failures.
        return new ApplyResult(added, team.size(), errors, warnings);
    }

    private static Optional<Pokemon> buildPokemon(class_3222 player, ShowdownSet set, List<String> warnings, int slotNumber) {
        // The species line goes through stripMegaFormSuffix. When isMegaEvolutionForm holds for
        // the original line, a warning records the species path that is used instead.
        String baseSpeciesName = ShowdownIds.stripMegaFormSuffix(set.speciesShowdown());
        if (ShowdownIds.isMegaEvolutionForm(set.speciesShowdown())) {
            warnings.add("Slot " + slotNumber + ": " + set.speciesShowdown()
                    + " → especie Cobblemon " + ShowdownIds.speciesToPath(baseSpeciesName) + " (base).");
        }
        ShowdownIds.SpeciesCobblemonResolution speciesRes = ShowdownIds.resolveSpeciesForCobblemon(baseSpeciesName);
        // An empty species path skips the whole set, and the caller counts this as a skip, not an
        // error.
        if (speciesRes.speciesPath().isEmpty()) {
            warnings.add("Slot " + slotNumber + ": especie vacía, omitido.");
            return Optional.empty();
        }
        // The species id and any extra properties from the resolution are joined with a space into
        // one string for PokemonProperties.parse.
        String parseStr = "species=" + ShowdownIds.cobblemonId(speciesRes.speciesPath());
        if (speciesRes.extraParseProperties().isPresent()) {
            parseStr += " " + speciesRes.extraParseProperties().get();
        }
        PokemonProperties props = PokemonProperties.Companion.parse(parseStr);

        // Each optional field is applied only when it is present, so missing fields keep whatever
        // parse produced. The tera type is passed through toRegistryId first.
        set.level().ifPresent(props::setLevel);
        set.shiny().ifPresent(props::setShiny);
        set.natureShowdown().ifPresent(props::setNature);
        set.teraTypeShowdown()
                .map(ShowdownIds::toRegistryId)
                .ifPresent(props::setTeraType);

        // Gender comes from a trailing (M) or (F) on the raw species line. A null result leaves
        // gender unset on the properties.
        Gender gender = genderFromSpeciesLine(set.speciesShowdown());
        if (gender != null) {
            props.setGender(gender);
        }

        set.nickname().map(class_2561::method_43470).ifPresent(props::setNickname);

        // EVs and IVs objects are only built when the set lists at least one stat. Stats the set
        // omits keep whatever a new EVs or IVs object holds.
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

        // Held item, ability and moves are applied to the created Pokémon rather than to the
        // properties, and each step adds its own warnings when it fails.
        Pokemon pokemon = props.create(player);

        applyHeldItem(pokemon, set.itemShowdown(), warnings, slotNumber);
        applyShowdownAbility(pokemon, set.abilityShowdown(), warnings, slotNumber);
        applyShowdownMoves(pokemon, set.movesShowdown(), warnings, slotNumber);

        return Optional.of(pokemon);
    }

    /** Ítem equipado: {@code cobblemon:}, {@code mega_showdown:}, {@code navas_zamega:} (con _) y {@code zamega:} (compacto). */
    private static void applyHeldItem(Pokemon pokemon, Optional<String> itemShowdown, List<String> warnings, int slotNumber) {
        // A set with no item leaves the held item untouched.
        if (itemShowdown.isEmpty()) {
            return;
        }
        String raw = itemShowdown.get();
        Optional<String> resolved = HeldItemResolver.resolveHeldItemId(raw);
        // When no searched namespace has the item, the warning lists the namespaces that were
        // tried.
        if (resolved.isEmpty()) {
            warnings.add("Slot " + slotNumber + ": objeto no encontrado (cobblemon / mega_showdown / navas_zamega: con _; zamega: compacto): " + raw);
            return;
        }
        class_2960 id = class_2960.method_12829(resolved.get());
        // A resolved id that fails to parse is dropped without any warning.
        if (id == null) {
            return;
        }
        class_1792 item = class_7923.field_41178.method_10223(id);
        // If the registry lookup yields class_1802.field_8162, the item is treated as invalid and
        // only a warning is added.
        if (item == class_1802.field_8162) {
            warnings.add("Slot " + slotNumber + ": objeto inválido: " + resolved.get());
            return;
        }
        pokemon.setHeldItem$common(new class_1799(item));
    }

    private static void applyShowdownAbility(Pokemon pokemon, Optional<String> abilityShowdown, List<String> warnings, int slotNumber) {
        if (abilityShowdown.isEmpty()) {
            return;
        }
        // The ability name is normalised with toRegistryId, and an empty result is skipped without
        // a warning.
        String id = ShowdownIds.toRegistryId(abilityShowdown.get());
        if (id.isEmpty()) {
            return;
        }
        AbilityTemplate template = Abilities.getOrDummy(id);
        // getOrDummy marks an unknown ability by returning the shared dummy template, which the
        // identity comparison detects.
        if (template == Abilities.INSTANCE.getDUMMY()) {
            warnings.add("Slot " + slotNumber + ": habilidad no encontrada en Cobblemon: " + abilityShowdown.get());
            return;
        }
        Ability ability = template.create(false, Priority.NORMAL);
        pokemon.setAbility$common(ability);
    }

    private static void applyShowdownMoves(Pokemon pokemon, List<String> moveNames, List<String> warnings, int slotNumber) {
        // With no moves listed, the move set from creation is kept. Otherwise it is cleared and
        // rebuilt.
        if (moveNames.isEmpty()) {
            return;
        }
        MoveSet ms = pokemon.getMoveSet();
        ms.clear();
        int slot = 0;
        for (String raw : moveNames) {
            // At most four moves are placed. slot advances only when a move resolves, so unknown
            // moves leave no gap: for moves A, unknown, B, C, D the result is A, B, C, D in slots
            // 0 to 3.
            if (slot >= 4) {
                break;
            }
            MoveTemplate template = resolveMoveTemplate(raw);
            if (template == null) {
                warnings.add("Slot " + slotNumber + ": movimiento no encontrado en Cobblemon: " + raw);
                continue;
            }
            ms.setMove(slot, template.create());
            slot++;
        }
        ms.update();
    }

    private static MoveTemplate resolveMoveTemplate(String raw) {
        String id = ShowdownIds.toRegistryId(raw);
        if (id.isEmpty()) {
            return null;
        }
        MoveTemplate t = Moves.getByName(id);
        // A null result and a MoveTemplate.Dummy instance both count as not found, so callers only
        // need to check for null.
        if (t == null || t instanceof MoveTemplate.Dummy) {
            return null;
        }
        return t;
    }

    private static Gender genderFromSpeciesLine(String speciesLine) {
        String t = speciesLine.trim();
        // Matching ignores case and trailing whitespace, so "Pikachu (m)" gives MALE. A marker
        // that is not at the end gives null, and so does a bare "(M)", because .+ needs at least
        // one character before it.
        if (t.matches("(?i).+\\(M\\)\\s*$")) {
            return Gender.MALE;
        }
        if (t.matches("(?i).+\\(F\\)\\s*$")) {
            return Gender.FEMALE;
        }
        return null;
    }

    /**
     * Counts and message lists from a single applyTeam call.
     */
    public record ApplyResult(int added, int totalSets, List<String> errors, List<String> warnings) {
    }
}
