/*
 * Registers /cobbleimport, which replaces the calling player's Cobblemon party with a team
 * downloaded from a paste. The handler resolves the player and URL, fetches the text on a worker
 * executor and hands it back to the server thread. There applyShowdownText parses the text, passes
 * the sets and the player's party store to CobblemonTeamApplier.applyTeam, and reports warnings,
 * errors and a final count.
 */
package com.talmevan.cobbleimport.command;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.talmevan.cobbleimport.cobblemon.CobblemonTeamApplier;
import com.talmevan.cobbleimport.pokepast.PokepastFetcher;
import com.talmevan.cobbleimport.showdown.ShowdownParser;
import com.talmevan.cobbleimport.showdown.ShowdownSet;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_156;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class CobbleimportCommands {
    private CobbleimportCommands() {
    }

    public static void register() {
        // Access is gated by requiresOperator. Without a URL argument, only a usage line is sent.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(
                class_2170.method_9247("cobbleimport")
                    .requires(CobbleimportCommands::requiresOperator)
                    .executes(ctx -> {
                        ctx.getSource().method_9226(
                            () -> class_2561.method_43470("Usage: /cobbleimport <pokepast.es url>"), false);
                        return 1;
                    })
                    .then(class_2170.method_9244("url", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            class_2168 source = ctx.getSource();
                            // greedyString keeps all of the remaining input as the URL.
                            String url = StringArgumentType.getString(ctx, "url");
                            class_3222 player = source.method_9207();

                            source.method_9226(() -> class_2561.method_43470("Downloading team from pokepast.es…"), false);

                            // The handler returns 1 before the download finishes. Success and
                            // failure both go back through server.execute, so the party is only
                            // changed on the server thread.
                            CompletableFuture.runAsync(() -> {
                                try {
                                    String id = PokepastFetcher.extractPasteId(url);
                                    String showdown = PokepastFetcher.fetchShowdownText(id);
                                    MinecraftServer server = player.method_5682();
                                    // A null server drops the result without any message.
                                    if (server != null) {
                                        server.execute(() -> applyShowdownText(source, player, showdown));
                                    }
                                } catch (Exception e) {
                                    MinecraftServer server = player.method_5682();
                                    if (server != null) {
                                        server.execute(() -> source.method_9213(
                                            class_2561.method_43470("Failed to fetch paste: " + e.getMessage())));
                                    }
                                }
                            }, class_156.method_27958());

                            return 1;
                        }))
            )
        );
    }

    private static boolean requiresOperator(class_2168 source) {
        // The command needs permission level 2, and sources below that level cannot run it.
        return source.method_9259(2);
    }

    private static void applyShowdownText(class_2168 source, class_3222 player, String showdown) {
        List<ShowdownSet> team;
        try {
            team = ShowdownParser.parseTeam(showdown);
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Failed to parse Showdown format: " + e.getMessage()));
            return;
        }
        // Parse failures and empty results return before applyTeam, so the existing party is left
        // untouched in both cases, because only applyTeam clears it.
        if (team.isEmpty()) {
            source.method_9213(class_2561.method_43470("No Pokémon found in the paste."));
            return;
        }

        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(player);
        var result = CobblemonTeamApplier.applyTeam(player, party, team);

        // Warnings go out as normal feedback and errors as error messages. The summary comes last
        // and is sent with the flag set to true.
        for (String w : result.warnings()) {
            source.method_9226(() -> class_2561.method_43470("[CobbleImport] " + w), false);
        }
        for (String err : result.errors()) {
            source.method_9213(class_2561.method_43470(err));
        }

        int added = result.added();
        int total = result.totalSets();
        source.method_9226(() -> class_2561.method_43470(
            "[CobbleImport] Party replaced: " + added + " Pokémon imported from " + total + " set(s)."), true);
    }
}
