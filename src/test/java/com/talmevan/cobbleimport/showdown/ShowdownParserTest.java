/*
 * Checks that ShowdownParser.parseTeam splits a Showdown export into sets and reads each line
 * kind: the first line's nickname, species, gender and item; ability, level, shiny, tera type,
 * EVs, IVs, nature and moves. It also checks that unreadable values stay unset and that blank
 * lines, including CRLF and whitespace-only lines, separate sets.
 */
package com.talmevan.cobbleimport.showdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class ShowdownParserTest {
    /**
     * Fails the test unless the text gives exactly one set.
     */
    private static ShowdownSet only(String text) {
        List<ShowdownSet> sets = ShowdownParser.parseTeam(text);
        assertEquals(1, sets.size());
        return sets.get(0);
    }

    @Test
    void readsEachFormOfTheFirstLine() {
        ShowdownSet plain = only("Garchomp");
        assertEquals("Garchomp", plain.speciesShowdown());
        assertEquals(Optional.empty(), plain.itemShowdown());

        assertEquals(Optional.of("Leftovers"), only("Garchomp @ Leftovers").itemShowdown());

        // When the parenthesized part is not a gender tag, it is the species and the text before
        // it is the nickname.
        ShowdownSet nicknamed = only("Sparky (Pikachu) @ Light Ball");
        assertEquals(Optional.of("Sparky"), nicknamed.nickname());
        assertEquals("Pikachu", nicknamed.speciesShowdown());
        assertEquals(Optional.of("Light Ball"), nicknamed.itemShowdown());
        ShowdownSet nicknamedGendered = only("Sparky (Pikachu) (M) @ Light Ball");
        assertEquals(Optional.of("Sparky"), nicknamedGendered.nickname());
        // After a nickname, a gender tag stays on the species: "Sparky (Pikachu) (M)" gives
        // species "Pikachu (M)".
        assertEquals("Pikachu (M)", nicknamedGendered.speciesShowdown());
        assertEquals(Optional.of("Light Ball"), nicknamedGendered.itemShowdown());

        ShowdownSet gendered = only("Pikachu (f) @ Light Ball");
        assertEquals(Optional.empty(), gendered.nickname());
        // A gender tag alone is no nickname, and its letter is uppercased: "(f)" becomes "(F)".
        assertEquals("Pikachu (F)", gendered.speciesShowdown());
        assertEquals(Optional.of("Light Ball"), gendered.itemShowdown());
        assertEquals("Garchomp (M)", only("Garchomp (M)").speciesShowdown());
    }

    @Test
    void readsEveryLineOfASet() {
        ShowdownSet set = only("""
                Charizard @ Charizardite X
                Ability: Blaze
                Level: 50
                Shiny: Yes
                Tera Type: Dragon
                EVs: 252 Atk / 4 SpD / 252 Spe
                IVs: 0 SpA / 30 hp
                Adamant Nature
                - Flare Blitz / Fire Punch
                - Hidden Power [Ice]
                - Dragon Dance
                """);
        assertEquals(Optional.of("Blaze"), set.abilityShowdown());
        assertEquals(Optional.of(50), set.level());
        assertEquals(Optional.of(true), set.shiny());
        assertEquals(Optional.of("Dragon"), set.teraTypeShowdown());
        // "Adamant Nature" gives the lowercased nature "adamant".
        assertEquals(Optional.of("adamant"), set.natureShowdown());
        // Stat names match in any case ("hp" as well as "Atk"), and stats not listed are left out
        // of the map.
        assertEquals(Map.of(Stats.ATTACK, 252, Stats.SPECIAL_DEFENCE, 4, Stats.SPEED, 252), set.evs());
        // An IV of 0 is stored, not treated as missing.
        assertEquals(Map.of(Stats.SPECIAL_ATTACK, 0, Stats.HP, 30), set.ivs());
        // Only the first of slash-separated alternatives is kept, and the brackets around the
        // Hidden Power type are removed.
        assertEquals(List.of("Flare Blitz", "Hidden Power Ice", "Dragon Dance"), set.movesShowdown());
    }

    @Test
    void leavesUnreadableValuesUnset() {
        // "No" is read as false, unlike a value that cannot be read.
        assertEquals(Optional.of(false), only("Eevee\nShiny: No").shiny());
        ShowdownSet set = only("Eevee\nShiny: maybe\nLevel: fifty");
        // "maybe" and "fifty" cannot be read, so shiny and level stay empty rather than failing
        // the set.
        assertEquals(Optional.empty(), set.shiny());
        assertEquals(Optional.empty(), set.level());
    }

    @Test
    void splitsSetsOnBlankLinesWithCrlfAndSpaces() {
        // The line holding only a space and a tab counts as blank, so the sets split there despite
        // the CRLF endings.
        List<ShowdownSet> sets = ShowdownParser.parseTeam("Eevee\r\n- Tackle\r\n \t\r\n\r\nPikachu @ Light Ball\r\n");
        assertEquals(List.of("Eevee", "Pikachu"), sets.stream().map(ShowdownSet::speciesShowdown).toList());
        assertEquals(List.of("Tackle"), sets.get(0).movesShowdown());
        // Text holding only whitespace gives no sets at all.
        assertTrue(ShowdownParser.parseTeam(" \r\n ").isEmpty());
    }
}
