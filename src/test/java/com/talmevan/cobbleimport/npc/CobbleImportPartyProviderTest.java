/*
 * Runs CobbleImportPartyProvider through host.provideParty, with JSON configs of type
 * cobbleimport:cobbleimport. Teams come from files written into TeamLoader's teams directory, or,
 * with "source": "url", from a paste on a local server that the fetcher's base property points to.
 * The provider keeps a static cache keyed by team, so each test clears it first. Tests cover file
 * and paste sources, caching and invalidation, level scaling with the six-Pokémon cap, extension
 * priority, and teams that cannot be loaded.
 */
package com.talmevan.cobbleimport.npc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.sun.net.httpserver.HttpServer;
import com.talmevan.cobbleimport.pokepast.PokepastFetcher;

import host.FabricServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import pokepast.PokepastServer;

/** The provider as the host finds it by the config's type, with teams in the config folder. */
class CobbleImportPartyProviderTest {
    private static FabricServer host;
    private static HttpServer pastes;

    @BeforeAll
    static void start(@TempDir Path folder) throws Exception {
        // Served as paste id abc123, which the url-source config names.
        Files.writeString(folder.resolve("abc123.txt"), team("Garchomp", "Eevee"));
        pastes = PokepastServer.start(0, folder);
        System.setProperty(PokepastFetcher.BASE_PROPERTY, "http://localhost:" + pastes.getAddress().getPort());
        // Feedback is ignored; only the returned parties are checked.
        host = new FabricServer(feedback -> { });
    }

    @AfterAll
    static void stop() {
        pastes.stop(0);
    }

    @BeforeEach
    void clearCache() {
        // The cache is static and outlives each test, so without this an earlier test's team would
        // be returned for a reused name.
        CobbleImportPartyProvider.clearCache();
    }

    /** Sets of the species at level 10, each with one move. */
    private static String team(String... species) {
        // Sets are joined by a blank line so the parser splits them; team("Onix", "Geodude") gives
        // "Onix\nLevel: 10\n- Tackle\n\nGeodude\nLevel: 10\n- Tackle".
        return Arrays.stream(species).map(s -> s + "\nLevel: 10\n- Tackle").collect(Collectors.joining("\n\n"));
    }

    private static void write(String file, String text) throws IOException {
        // The file name carries the extension, while configs name the team without one.
        Files.writeString(TeamLoader.getTeamsDir().resolve(file), text);
    }

    private static NPCPartyStore provide(String config) {
        // Wraps the config fields in the type entry; for example, provide("\"team\": \"gym1\"")
        // sends {"type": "cobbleimport:cobbleimport", "team": "gym1"}.
        return host.provideParty(5, "{\"type\": \"cobbleimport:cobbleimport\", " + config + "}");
    }

    private static List<String> species(NPCPartyStore party) {
        List<String> out = new ArrayList<>();
        party.forEach(p -> out.add(p.getSpecies()));
        return out;
    }

    @Test
    void providesTheTeamOfAFileOrAPaste() throws IOException {
        write("gym1.showdown", team("Onix", "Geodude"));

        NPCPartyStore party = provide("\"team\": \"gym1\"");
        assertTrue(party.isInitialized());
        assertEquals(List.of("cobblemon:onix", "cobblemon:geodude"), species(party));
        party.forEach(p -> assertEquals(10, p.getLevel()));
        assertEquals(List.of("cobblemon:garchomp", "cobblemon:eevee"),
                species(provide("\"team\": \"abc123\", \"source\": \"url\"")));
    }

    @Test
    void staticProvidersKeepTheTeamUntilItIsInvalidated() throws IOException {
        write("cached.txt", team("Pikachu"));
        assertEquals(List.of("cobblemon:pikachu"), species(provide("\"team\": \"cached\"")));
        write("cached.txt", team("Eevee"));

        // The file now holds Eevee, but the cached Pikachu team is still returned.
        assertEquals(List.of("cobblemon:pikachu"), species(provide("\"team\": \"cached\"")));
        // A non-static config reads the file again and sees the new team.
        assertEquals(List.of("cobblemon:eevee"), species(provide("\"team\": \"cached\", \"isStatic\": false")));
        CobbleImportPartyProvider.invalidateCache("cached");
        // After invalidation, a static config loads the file afresh.
        assertEquals(List.of("cobblemon:eevee"), species(provide("\"team\": \"cached\"")));
    }

    @Test
    void levelScaleSetsEveryLevelAndSixAtMost() throws IOException {
        // Eight sets, so the cap must drop the last two, Onix and Eevee.
        write("big.txt", team("Abra", "Kadabra", "Alakazam", "Gastly", "Haunter", "Gengar", "Onix", "Eevee"));

        // levelScale replaces the level 10 written in every set.
        NPCPartyStore party = provide("\"team\": \"big\", \"levelScale\": 42");
        assertEquals(List.of("cobblemon:abra", "cobblemon:kadabra", "cobblemon:alakazam", "cobblemon:gastly",
                "cobblemon:haunter", "cobblemon:gengar"), species(party));
        party.forEach(p -> assertEquals(42, p.getLevel()));

        // A second NPC of the same cached team gets its own Pokémon, at their own levels.
        List<Pokemon> scaled = new ArrayList<>();
        party.forEach(scaled::add);
        // Without levelScale the cached team keeps its level 10, and the identity check shows that
        // none of these objects is shared with the scaled party.
        provide("\"team\": \"big\"").forEach(p -> {
            assertEquals(10, p.getLevel());
            assertTrue(scaled.stream().noneMatch(q -> q == p));
        });
    }

    @Test
    void triesTheExtensionsInOrder() throws IOException {
        write("order.cobbleimport", team("Abra"));
        write("order.txt", team("Gastly"));
        write("order.showdown", team("Onix"));
        // isStatic false bypasses the cache, so each call looks at the files anew; .showdown is
        // tried first, then .txt, then .cobbleimport.
        assertEquals(List.of("cobblemon:onix"), species(provide("\"team\": \"order\", \"isStatic\": false")));
        Files.delete(TeamLoader.getTeamsDir().resolve("order.showdown"));
        assertEquals(List.of("cobblemon:gastly"), species(provide("\"team\": \"order\", \"isStatic\": false")));
        Files.delete(TeamLoader.getTeamsDir().resolve("order.txt"));
        assertEquals(List.of("cobblemon:abra"), species(provide("\"team\": \"order\", \"isStatic\": false")));
    }

    @Test
    void aTeamThatCannotBeHadGivesAnEmptyInitializedParty() throws IOException {
        write("blank.txt", "\n \n");
        // A missing file, a whitespace-only file and a paste id with no file (a 404) each give an
        // initialized, empty party rather than an error.
        for (String config : List.of("\"team\": \"nowhere\"", "\"team\": \"blank\"",
                "\"team\": \"gone\", \"source\": \"url\"")) {
            NPCPartyStore party = provide(config);
            assertTrue(party.isInitialized(), config);
            assertEquals(List.of(), species(party), config);
        }
    }
}
