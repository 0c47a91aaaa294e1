/*
 * Runs both import commands end to end through FabricServer, against a local HTTP server that
 * PokepastServer starts on a temp folder of paste files. PokepastFetcher reads its base from a
 * system property on each fetch, so setting that property sends every paste download to this
 * server. Feedback from the host lands in one shared list, and the party and that list are cleared
 * before each test. Feedback indexes therefore count from the test's own first message. Tests
 * cover a full import, an NPC spawn, skipped sets, refused sources, and failures that keep the old
 * party.
 */
package com.talmevan.cobbleimport.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Gender;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.sun.net.httpserver.HttpServer;
import com.talmevan.cobbleimport.pokepast.PokepastFetcher;

import host.FabricServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_2168;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import pokepast.PokepastServer;

/** Both commands as the server stand-in joins the mod, with the demo paste on the pokepast stand-in. */
class CommandsTest {
    /**
     * Static because the host is built once, with FEEDBACK::add as its feedback sink, and every
     * test reads and clears this same list.
     */
    private static final List<class_2168.Feedback> FEEDBACK = new CopyOnWriteArrayList<>();
    private static HttpServer pastes;
    private static FabricServer host;

    @BeforeAll
    static void start(@TempDir Path folder) throws Exception {
        // Paste files are named by paste id: demo.txt answers pokepast.es/demo, and an id with no
        // file, such as missing, gets a 404.
        Files.copy(Path.of(System.getProperty("basedir"), "stubs", "pastes", "demo.txt"), folder.resolve("demo.txt"));
        // Holds only whitespace, so parsing finds no sets and both commands must report that no
        // Pokémon were found.
        Files.writeString(folder.resolve("empty.txt"), " \n\n");
        // The first set's header is "???", which ShowdownIds.toRegistryId turns into an empty id,
        // so that set is skipped and only Eevee remains.
        Files.writeString(folder.resolve("nospecies.txt"), "???\n- Tackle\n\nEevee\n");
        // Port 0 lets the system pick a free port, which the next line reads back.
        pastes = PokepastServer.start(0, folder);
        // Must be set before any command runs, since fetchShowdownText reads the property on each
        // call.
        System.setProperty(PokepastFetcher.BASE_PROPERTY, "http://localhost:" + pastes.getAddress().getPort());
        host = new FabricServer(FEEDBACK::add);
    }

    @AfterAll
    static void stop() {
        pastes.stop(0);
    }

    @BeforeEach
    void clear() {
        // The party store lives for the whole run, so each test starts from an empty party;
        // failuresLeaveThePartyAsItWas fills it itself first.
        Cobblemon.INSTANCE.getStorage().getParty(host.player()).clearParty();
        FEEDBACK.clear();
    }

    /**
     * Copies any Iterable of Pokémon into a list, in its iteration order, so slots can be indexed
     * and compared.
     */
    private static List<Pokemon> list(Iterable<Pokemon> party) {
        List<Pokemon> out = new ArrayList<>();
        party.forEach(out::add);
        return out;
    }

    private static List<Pokemon> party() {
        return list(Cobblemon.INSTANCE.getStorage().getParty(host.player()));
    }

    private static List<String> texts() {
        return FEEDBACK.stream().map(class_2168.Feedback::text).toList();
    }

    private static List<String> errors() {
        return FEEDBACK.stream().filter(class_2168.Feedback::error).map(class_2168.Feedback::text).toList();
    }

    @Test
    void importReplacesThePartyWithThePaste() throws Exception {
        // The command is given with a leading slash here; the NPC test gives it without one.
        host.execute(host.operator(), "/cobbleimport https://pokepast.es/demo");

        List<Pokemon> party = party();
        assertEquals(List.of("cobblemon:landorus", "cobblemon:charizard", "cobblemon:necrozma", "cobblemon:pikachu"),
                party.stream().map(Pokemon::getSpecies).toList());
        Pokemon lando = party.get(0);
        // "Landorus-Therian" becomes species landorus plus the form property mirror_forme=therian,
        // as ShowdownIdsTest also shows.
        assertEquals(Map.of("mirror_forme", "therian"), lando.getFormProperties());
        assertEquals(50, lando.getLevel());
        assertTrue(lando.getShiny());
        assertEquals(Gender.MALE, lando.getGender());
        assertEquals("jolly", lando.getNature());
        assertEquals("flying", lando.getTeraType());
        assertEquals("cobblemon:choice_scarf", lando.getHeldItem().toString());
        assertEquals("intimidate", lando.getAbility().toString());
        assertEquals(252, lando.getEvs().get(Stats.ATTACK));
        assertEquals(0, lando.getIvs().get(Stats.SPECIAL_ATTACK));
        // "U-turn" reaches the move registry as uturn, since toRegistryId drops the hyphen.
        assertEquals("[earthquake, uturn, stoneedge, knockoff]", lando.getMoveSet().toString());
        assertEquals("Zard", party.get(1).getNickname().getString());
        // The Mega-Y set keeps its stone, which resolves under mega_showdown as
        // HeldItemResolverTest shows for the X stone.
        assertEquals("mega_showdown:charizardite_y", party.get(1).getHeldItem().toString());
        assertEquals(Map.of("prism_fusion", "dusk"), party.get(2).getFormProperties());
        // The unknown second move is skipped and the fifth fills its place; the unknown item stays unset.
        assertEquals("[sunsteelstrike, photongeyser, dragondance, earthquake]", party.get(2).getMoveSet().toString());
        // An item that resolves to nothing is left null, not replaced by a placeholder.
        assertEquals(null, party.get(2).getHeldItem());
        assertEquals(null, party.get(3).getAbility());

        List<String> texts = texts();
        // Each skipped part gets its own feedback line, in slot order, before the summary: a
        // warning for the Mega form in slot 2, then Weakness Policy and Splashy Dance for slot 3,
        // then Lightning Bolt for slot 4.
        assertTrue(texts.get(1).contains("Slot 2: Charizard-Mega-Y"), texts.toString());
        // Weakness Policy resolves to empty in HeldItemResolverTest, so it is one of the reported
        // misses.
        assertTrue(texts.get(2).contains("Slot 3") && texts.get(2).endsWith("Weakness Policy"), texts.toString());
        assertTrue(texts.get(3).contains("Slot 3") && texts.get(3).endsWith("Splashy Dance"), texts.toString());
        assertTrue(texts.get(4).contains("Slot 4") && texts.get(4).endsWith("Lightning Bolt"), texts.toString());
        // The summary counts Pokémon imported against sets read; here all four sets gave a
        // Pokémon.
        assertEquals(new class_2168.Feedback(
                "[CobbleImport] Party replaced: 4 Pokémon imported from 4 set(s).", false, true), FEEDBACK.get(5));
    }

    @Test
    void npcCommandSpawnsATrainerWithTheTeam() throws Exception {
        // No leading slash and a /raw URL; extractPasteId still yields the id demo.
        host.execute(host.operator(), "cobbleimportnpc https://pokepast.es/demo/raw");

        // The spawned NPC is taken to be the last entity in the world's list.
        NPCEntity npc = (NPCEntity) host.world().getEntities().get(host.world().getEntities().size() - 1);
        assertEquals("CobbleImport Trainer", npc.getCustomName().getString());
        assertTrue(npc.isCustomNameVisible());
        assertTrue(npc.getBattle().getCanChallenge());
        // The five values read from the NPC must equal those read from the player through the same
        // five methods.
        assertEquals(List.of(host.player().method_23317(), host.player().method_23318(), host.player().method_23321(),
                        (double) host.player().method_36454(), (double) host.player().method_36455()),
                List.of(npc.method_23317(), npc.method_23318(), npc.method_23321(),
                        (double) npc.method_36454(), (double) npc.method_36455()));
        assertTrue(npc.getParty().isInitialized());
        assertEquals(List.of("cobblemon:landorus", "cobblemon:charizard", "cobblemon:necrozma", "cobblemon:pikachu"),
                list(npc.getParty()).stream().map(Pokemon::getSpecies).toList());
        assertEquals(new class_2168.Feedback(
                "[CobbleImport] NPC spawned with 4 Pokémon from 4 set(s).", false, true), FEEDBACK.get(1));
        // Spawning an NPC must not touch the operator's own party.
        assertTrue(party().isEmpty());
    }

    @Test
    void setsWithoutSpeciesAreSkippedWithAWarning() throws Exception {
        host.execute(host.operator(), "/cobbleimport https://pokepast.es/nospecies");
        // Both commands on the same paste, so each must skip the "???" set in the same way.
        host.execute(host.operator(), "/cobbleimportnpc https://pokepast.es/nospecies");

        assertEquals(List.of("cobblemon:eevee"), party().stream().map(Pokemon::getSpecies).toList());
        List<String> texts = texts();
        // Each command gives three messages here: its skip or slot line at index 1 or 4, and its
        // summary at index 2 or 5.
        assertTrue(texts.get(1).startsWith("[CobbleImport] Slot 1:"), texts.toString());
        // Skipped sets still count in "from N set(s)": two sets were read, one Pokémon made.
        assertEquals("[CobbleImport] Party replaced: 1 Pokémon imported from 2 set(s).", texts.get(2));
        assertEquals("[CobbleImport] Slot 1: skipped (???)", texts.get(4));
        assertEquals("[CobbleImport] NPC spawned with 1 Pokémon from 2 set(s).", texts.get(5));
    }

    @Test
    void refusesSourcesThatAreNoPlayerOrNoOperator() throws Exception {
        // Recorded so the end of the test can show that no NPC was spawned.
        int entities = host.world().getEntities().size();
        host.execute(new class_2168(null, 4, FEEDBACK::add), "cobbleimport https://pokepast.es/demo");
        host.execute(new class_2168(null, 4, FEEDBACK::add), "cobbleimportnpc https://pokepast.es/demo");
        host.execute(new class_2168(host.player(), 1, FEEDBACK::add), "cobbleimport https://pokepast.es/demo");
        // Given with no URL at all, so this one fails before any argument could be read.
        host.execute(new class_2168(host.player(), 1, FEEDBACK::add), "cobbleimportnpc");

        List<String> errors = errors();
        assertEquals(4, errors.size(), errors.toString());
        // The first two attempts are refused with a message naming a player, not by the command
        // parser.
        assertTrue(errors.get(0).contains("player") && errors.get(1).contains("player"), errors.toString());
        assertTrue(errors.get(2).startsWith("Unknown or incomplete command"), errors.toString());
        assertTrue(errors.get(3).startsWith("Unknown or incomplete command"), errors.toString());
        assertTrue(party().isEmpty());
        // None of the four attempts may add an entity.
        assertEquals(entities, host.world().getEntities().size());
    }

    @Test
    void failuresLeaveThePartyAsItWas() throws Exception {
        // A good import first, so there is a party of four that the failures below must leave
        // alone.
        host.execute(host.operator(), "/cobbleimport https://pokepast.es/demo");
        FEEDBACK.clear();

        // A bare command gives the usage line as plain feedback, not as an error, so errors() sees
        // only the four failures after it.
        host.execute(host.operator(), "/cobbleimport");
        // extractPasteId refuses the example.com host, and the command prefixes its message with
        // "Failed to fetch paste: ".
        host.execute(host.operator(), "/cobbleimport https://example.com/demo");
        // No missing.txt exists in the folder, so the fetch gets a 404 and the fetcher's
        // IOException names that status.
        host.execute(host.operator(), "/cobbleimport https://pokepast.es/missing");
        host.execute(host.operator(), "/cobbleimport https://pokepast.es/empty");
        host.execute(host.operator(), "/cobbleimportnpc https://pokepast.es/empty");

        assertEquals("Usage: /cobbleimport <pokepast.es url>", texts().get(0));
        List<String> errors = errors();
        assertEquals(4, errors.size(), errors.toString());
        assertTrue(errors.get(0).startsWith("Failed to fetch paste: Not a pokepast.es paste URL"), errors.toString());
        assertTrue(errors.get(1).startsWith("Failed to fetch paste: ") && errors.get(1).contains("404"), errors.toString());
        // The whitespace-only paste fails the same way for the import and the NPC command.
        assertEquals(List.of("No Pokémon found in the paste.", "No Pokémon found in the paste."), errors.subList(2, 4));
        // Every failure above must leave the earlier four-Pokémon party in place.
        assertEquals(4, party().size());
    }
}
