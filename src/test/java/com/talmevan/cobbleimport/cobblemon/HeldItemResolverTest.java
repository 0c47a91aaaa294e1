/*
 * Checks the namespaced id that HeldItemResolver.resolveHeldItemId gives for a Showdown item name,
 * and that unknown or unreadable names give an empty Optional.
 */
package com.talmevan.cobbleimport.cobblemon;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class HeldItemResolverTest {
    @Test
    void searchesTheNamespacesInOrder() {
        assertEquals(Optional.of("cobblemon:choice_scarf"), HeldItemResolver.resolveHeldItemId("Choice Scarf"));
        // zamega (compact) comes before mega_showdown and navas_zamega, which hold the same stones.
        assertEquals(Optional.of("zamega:raichunitex"), HeldItemResolver.resolveHeldItemId("Raichunite X"));
        // Dragoninite also resolves under zamega, which keeps the stone name with no separator, as
        // in raichunitex.
        assertEquals(Optional.of("zamega:dragoninite"), HeldItemResolver.resolveHeldItemId("Dragoninite"));
        // Charizardite X finds no zamega match, so it falls to mega_showdown, whose path puts an
        // underscore before the x.
        assertEquals(Optional.of("mega_showdown:charizardite_x"), HeldItemResolver.resolveHeldItemId("Charizardite X"));
        // Raichunite Y skips the two earlier namespaces and is found only under navas_zamega.
        assertEquals(Optional.of("navas_zamega:raichunite_y"), HeldItemResolver.resolveHeldItemId("Raichunite Y"));
        assertEquals(Optional.empty(), HeldItemResolver.resolveHeldItemId("Weakness Policy"));
        // A name with no letters or digits gives empty rather than throwing.
        assertEquals(Optional.empty(), HeldItemResolver.resolveHeldItemId("!!"));
    }
}
