/*
 * Checks ShowdownIds' name handling: spotting and stripping Mega forms, splitting a Showdown form
 * name into a species and a form property, adding the default namespace, and turning names into
 * item paths and registry ids.
 */
package com.talmevan.cobbleimport.showdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class ShowdownIdsTest {
    @Test
    void detectsAndStripsMegaForms() {
        assertTrue(ShowdownIds.isMegaEvolutionForm("Charizard-Mega-X (F)"));
        assertTrue(ShowdownIds.isMegaEvolutionForm("Garchomp-Mega"));
        // Only a "-Mega" suffix counts, so a species whose name merely starts with Mega is not a
        // Mega form.
        assertFalse(ShowdownIds.isMegaEvolutionForm("Meganium"));
        // Strips both the Mega suffix with its X and the gender tag: "Charizard-Mega-X (F)" gives
        // "Charizard".
        assertEquals("Charizard", ShowdownIds.stripMegaFormSuffix("Charizard-Mega-X (F)"));
        assertEquals("Meganium", ShowdownIds.stripMegaFormSuffix("Meganium"));
    }

    @Test
    void resolvesFormsToSpeciesAndProperties() {
        // The gender tag is dropped, and the Dusk-Mane form maps to the property prism_fusion=dusk
        // on species necrozma.
        assertEquals(new ShowdownIds.SpeciesCobblemonResolution("necrozma", Optional.of("prism_fusion=dusk")),
                ShowdownIds.resolveSpeciesForCobblemon("Necrozma-Dusk-Mane (M)"));
        assertEquals(new ShowdownIds.SpeciesCobblemonResolution("landorus", Optional.of("mirror_forme=therian")),
                ShowdownIds.resolveSpeciesForCobblemon("Landorus-Therian"));
        // The period and space are removed, and a name with no form gets no property.
        assertEquals(new ShowdownIds.SpeciesCobblemonResolution("mrmime", Optional.empty()),
                ShowdownIds.resolveSpeciesForCobblemon("Mr. Mime (F)"));
        assertEquals("cobblemon:mrmime", ShowdownIds.cobblemonId("mrmime"));
        // The default namespace is added only when the id has none.
        assertEquals("other:mrmime", ShowdownIds.cobblemonId("other:mrmime"));
    }

    @Test
    void makesItemPathsAndRegistryIds() {
        // The curly apostrophe is dropped, runs of spaces or hyphens become one underscore, and
        // the ends are trimmed.
        assertEquals("kings_rock", ShowdownIds.itemPathUnderscores("King\u2019s Rock"));
        assertEquals("heavy_duty_boots", ShowdownIds.itemPathUnderscores(" Heavy-Duty  Boots "));
        assertEquals("uturn", ShowdownIds.toRegistryId("U-turn"));
        // Only letters and digits survive, so a name made only of symbols gives an empty id.
        assertEquals("", ShowdownIds.toRegistryId("???"));
    }
}
