/*
 * Registers /cobbleimportnpc, which downloads a paste on a worker executor and then spawns a
 * challengeable NPC with the imported team at the caller's position. The command handler only
 * reads the URL and player and starts the fetch. Both success and failure come back through
 * server.execute, so all parsing and entity work happens on the server thread. spawnNpcWithTeam
 * builds each Pokémon with NPCPokemonBuilder into a new NPCPartyStore, collects per-slot warnings
 * and reports them along with a final count.
 */
package com.talmevan.cobbleimport.command;

import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.api.npc.NPCClasses;
import com.cobblemon.mod.common.api.npc.configuration.NPCBattleConfiguration;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.talmevan.cobbleimport.npc.NPCPokemonBuilder;
import com.talmevan.cobbleimport.pokepast.PokepastFetcher;
import com.talmevan.cobbleimport.showdown.ShowdownParser;
import com.talmevan.cobbleimport.showdown.ShowdownSet;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_156;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side command: spawns a Cobblemon NPC at the player's position with a team
 * imported from a pokepast.es URL.
 *
 * Usage: /cobbleimportnpc &lt;pokepast_url&gt;
 */
public final class CobbleImportNpcCommand {
    private CobbleImportNpcCommand() {
    }

    public static void register() {
        // The literal requires source permission level 2 through method_9259.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(
                class_2170.method_9247("cobbleimportnpc")
                    .requires(source -> source.method_9259(2))
                    .executes(ctx -> {
                        // With no argument, only a usage line is sent, and the command still
                        // returns 1.
                        ctx.getSource().method_9226(
                            () -> class_2561.method_43470("Usage: /cobbleimportnpc <pokepast.es url>"), false);
                        return 1;
                    })
                    .then(class_2170.method_9244("url", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            class_2168 source = ctx.getSource();
                            // greedyString takes the rest of the input, so the URL needs no
                            // quoting.
                            String url = StringArgumentType.getString(ctx, "url");
                            // The player is resolved here on the command thread, before any
                            // download starts.
                            class_3222 player = source.method_9207();

                            source.method_9226(() -> class_2561.method_43470("Downloading team from pokepast.es..."), false);

                            // The network fetch runs on the class_156.method_27958 executor so it
                            // does not block the command. The handler returns 1 at once, before
                            // the outcome is known.
                            CompletableFuture.runAsync(() -> {
                                try {
                                    String id = PokepastFetcher.extractPasteId(url);
                                    String showdown = PokepastFetcher.fetchShowdownText(id);
                                    MinecraftServer server = player.method_5682();
                                    // If the player's server is null, the downloaded text is
                                    // dropped without feedback.
                                    if (server != null) {
                                        server.execute(() -> spawnNpcWithTeam(source, player, showdown));
                                    }
                                } catch (Exception e) {
                                    // Failures in extracting the id or downloading are reported as
                                    // an error on the server thread, using the exception message.
                                    MinecraftServer server = player.method_5682();
                                    if (server != null) {
                                        server.execute(() -> source.method_9213(
                                            class_2561.method_43470("Failed to fetch paste: " + e.getMessage())));
                                    }
                                }
                            }, class_156.method_27958());

                            return 1;
                        }))
            );
        });
    }

    private static void spawnNpcWithTeam(class_2168 source, class_3222 player, String showdown) {
        List<ShowdownSet> team;
        try {
            // A parse exception becomes an error message and stops the method before any entity is
            // created.
            team = ShowdownParser.parseTeam(showdown);
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Failed to parse Showdown format: " + e.getMessage()));
            return;
        }
        if (team.isEmpty()) {
            source.method_9213(class_2561.method_43470("No Pokémon found in the paste."));
            return;
        }

        // Build NPC entity
        class_3218 world = player.method_51469();
        // The entity is fully configured before it is added to the world further down.
        NPCEntity npc = new NPCEntity(world);
        
        // Set NPC class, falling back to "standard" and then the dummy class
        NPCClass npcClass = NPCClasses.INSTANCE.getByName("npc-standard");
        // The lookup tries "npc-standard" first, then "standard", and only then falls back to the
        // dummy class.
        if (npcClass == null) {
            npcClass = NPCClasses.INSTANCE.getByName("standard");
        }
        if (npcClass == null) {
            npcClass = NPCClasses.INSTANCE.dummy();
        }
        npc.setNpc(npcClass);

        // Place at the player's position and rotation
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        npc.method_5808(x, y, z, player.method_36454(), player.method_36455());

        // Build party
        NPCPartyStore store = new NPCPartyStore(npc);
        int added = 0;
        List<String> warnings = new ArrayList<>();
        for (int i = 0; i < team.size(); i++) {
            ShowdownSet set = team.get(i);
            try {
                Optional<Pokemon> opt = NPCPokemonBuilder.build(set);
                // A skipped set is reported here by this loop together with its species line.
                if (opt.isEmpty()) {
                    warnings.add("Slot " + (i + 1) + ": skipped (" + set.speciesShowdown() + ")");
                    continue;
                }
                Pokemon pokemon = opt.get();
                // A rejected add or an exception only produces a 1-based slot warning, and the
                // loop moves on to the next set.
                boolean ok = store.add(pokemon);
                if (ok) {
                    added++;
                } else {
                    warnings.add("Slot " + (i + 1) + ": failed to add (party full?)");
                }
            } catch (Exception e) {
                warnings.add("Slot " + (i + 1) + " (" + set.speciesShowdown() + "): " + e.getMessage());
            }
        }
        // initialize runs once after all adds and before the store is attached to the npc.
        store.initialize();

        npc.method_5665(class_2561.method_43470("CobbleImport Trainer"));
        npc.method_5880(true);
        NPCBattleConfiguration battleConfig = new NPCBattleConfiguration();
        // This battle configuration marks the NPC as challengeable.
        battleConfig.setCanChallenge(true);
        npc.setBattle(battleConfig);
        npc.setMovable(true);
        
        // The npc is added to the world, then initialize(1) runs, and setParty comes last, so the
        // imported store is the final party this method assigns.
        world.method_8649(npc);
        npc.initialize(1);
        npc.setParty(store);

        // Every warning is sent as normal feedback, not as an error, including failed adds.
        for (String w : warnings) {
            source.method_9226(() -> class_2561.method_43470("[CobbleImport] " + w), false);
        }

        int total = team.size();
        // added is copied into a final local so the lambda can capture it. The summary is sent
        // with the flag set to true, unlike the warning lines.
        int finalAdded = added;
        source.method_9226(() -> class_2561.method_43470(
            "[CobbleImport] NPC spawned with " + finalAdded + " Pokémon from " + total + " set(s)."), true);
    }
}
