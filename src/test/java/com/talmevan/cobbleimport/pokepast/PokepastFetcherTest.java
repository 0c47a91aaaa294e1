/*
 * Checks which pokepast.es URL forms PokepastFetcher.extractPasteId accepts and which it refuses
 * with IllegalArgumentException.
 */
package com.talmevan.cobbleimport.pokepast;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PokepastFetcherTest {
    @Test
    void extractsThePasteId() {
        // Accepted: a trailing slash, surrounding spaces (trimmed first), and a /raw or /json
        // suffix.
        for (String url : new String[] {"https://pokepast.es/4b1f0c2e", "http://pokepast.es/4b1f0c2e/",
                " https://pokepast.es/4b1f0c2e/raw", "https://pokepast.es/4b1f0c2e/json"}) {
            assertEquals("4b1f0c2e", PokepastFetcher.extractPasteId(url), url);
        }
    }

    @Test
    void refusesAnythingElse() {
        // Refused: empty input, another host, no id, no http or https scheme, and a suffix other
        // than raw or json.
        for (String url : new String[] {"", "https://example.com/4b1f0c2e", "https://pokepast.es/",
                "pokepast.es/4b1f0c2e", "https://pokepast.es/4b1f0c2e/edit"}) {
            assertThrows(IllegalArgumentException.class, () -> PokepastFetcher.extractPasteId(url), url);
        }
    }
}
