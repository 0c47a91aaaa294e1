package com.talmevan.cobbleimport.pokepast;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads paste ids from pokepast.es URLs and downloads the pastes' Showdown text.
 */
public final class PokepastFetcher {
    /** Names another paste server in place of https://pokepast.es, for runs and tests. */
    public static final String BASE_PROPERTY = "cobbleimport.pokepast";

    private static final Pattern PASTE_URL = Pattern.compile(
            "^https?://pokepast\\.es/([A-Za-z0-9]+)(?:/(?:raw|json))?/?$", Pattern.CASE_INSENSITIVE);

    private static final HttpClient CLIENT = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(10))
            .followRedirects(HttpClient.Redirect.NORMAL)
            .build();

    private PokepastFetcher() {
    }

    /**
     * "https://pokepast.es/abc123/raw" gives "abc123". Anything but a pokepast.es paste URL throws
     * IllegalArgumentException.
     */
    public static String extractPasteId(String url) {
        String trimmed = url == null ? "" : url.trim();
        if (trimmed.isEmpty()) {
            throw new IllegalArgumentException("No pokepast.es URL given.");
        }
        Matcher m = PASTE_URL.matcher(trimmed);
        if (!m.matches()) {
            throw new IllegalArgumentException("Not a pokepast.es paste URL: " + trimmed);
        }
        return m.group(1);
    }

    /**
     * Downloads {base}/{id}/raw. Any answer but 200 throws an IOException naming the status.
     */
    public static String fetchShowdownText(String pasteId) throws IOException, InterruptedException {
        String base = System.getProperty(BASE_PROPERTY, "https://pokepast.es");
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + "/" + pasteId + "/raw"))
                .timeout(Duration.ofSeconds(15))
                .GET()
                .build();
        HttpResponse<String> response = CLIENT.send(request, HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
        if (response.statusCode() != 200) {
            throw new IOException("pokepast.es answered HTTP " + response.statusCode() + " for paste " + pasteId);
        }
        return response.body();
    }
}
