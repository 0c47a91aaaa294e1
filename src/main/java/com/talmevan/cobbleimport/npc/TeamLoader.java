/*
 * Finds Showdown team text either in files under the config directory's cobbleimport/teams folder
 * or through PokepastFetcher.
 */
package com.talmevan.cobbleimport.npc;

import com.talmevan.cobbleimport.pokepast.PokepastFetcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class TeamLoader {
    private static final Path TEAMS_DIR = FabricLoader.getInstance().getConfigDir().resolve("cobbleimport").resolve("teams");
    private static final String[] EXTENSIONS = {".showdown", ".txt", ".cobbleimport"};

    static {
        // The teams folder is created when the class loads. A failure is ignored and shows up
        // later as a team-not-found error.
        try {
            Files.createDirectories(TEAMS_DIR);
        } catch (IOException ignored) {}
    }

    private TeamLoader() {}

    public static String loadFromFile(String teamPath) throws IOException {
        // Extensions are tried in order and the first existing file wins: "gym1" tries
        // gym1.showdown, then gym1.txt, then gym1.cobbleimport.
        for (String ext : EXTENSIONS) {
            Path file = TEAMS_DIR.resolve(teamPath + ext);
            if (Files.exists(file)) {
                return Files.readString(file);
            }
        }
        throw new IOException("Team not found: " + teamPath + " in " + TEAMS_DIR);
    }

    public static String fetchFromUrl(String pasteId) throws Exception {
        return PokepastFetcher.fetchShowdownText(pasteId);
    }

    public static Path getTeamsDir() {
        return TEAMS_DIR;
    }
}
