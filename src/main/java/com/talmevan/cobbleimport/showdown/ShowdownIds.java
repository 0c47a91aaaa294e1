/*
 * Converts Showdown names into the ids Cobblemon uses. Species names lose their gender tag, and
 * some forms gain an extra property. Necrozma fusions become prism_fusion, and the Landorus,
 * Tornadus, Thundurus and Enamorus formes become mirror_forme. Other names are lowercased and
 * reduced to letters and digits, or to underscore-separated words for items.
 */
package com.talmevan.cobbleimport.showdown;

import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShowdownIds {

    /**
     * Matches a trailing "(M)" or "(F)" in any case, together with the surrounding spaces.
     */
    private static final Pattern GENDER_SUFFIX = Pattern.compile("\\s*\\([MF]\\)\\s*$", Pattern.CASE_INSENSITIVE);

    private static final Pattern MIRROR_FORME_SPECIES = Pattern.compile(
            "^(landorus|tornadus|thundurus|enamorus)-(therian|incarnate)$",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern NECROZMA_FORM = Pattern.compile("^necrozma-(dusk-mane|dawn-wings|ultra)$", Pattern.CASE_INSENSITIVE);

    private ShowdownIds() {}

    public record SpeciesCobblemonResolution(String speciesPath, Optional<String> extraParseProperties) {}

    public static SpeciesCobblemonResolution resolveSpeciesForCobblemon(String speciesShowdownAfterMegaStrip) {
        String cleaned = GENDER_SUFFIX.matcher(speciesShowdownAfterMegaStrip.trim()).replaceAll("").trim();
        Matcher necro = NECROZMA_FORM.matcher(cleaned);
        if (necro.matches()) {
            String suffix = necro.group(1).toLowerCase(Locale.ROOT);
            // The pattern admits only these three suffixes, so the default branch is not reached.
            String choice = switch (suffix) {
                case "dusk-mane" -> "dusk";
                case "dawn-wings" -> "dawn";
                case "ultra" -> "ultra";
                default -> throw new IllegalStateException("necrozma suffix: " + suffix);
            };
            return new SpeciesCobblemonResolution("necrozma", Optional.of("prism_fusion=" + choice));
        }
        Matcher mirror = MIRROR_FORME_SPECIES.matcher(cleaned);
        if (mirror.matches()) {
            String base = mirror.group(1).toLowerCase(Locale.ROOT);
            String choice = mirror.group(2).toLowerCase(Locale.ROOT);
            // For example, "Landorus-Therian" gives "landorus" plus "mirror_forme=therian".
            return new SpeciesCobblemonResolution(base, Optional.of("mirror_forme=" + choice));
        }
        // Any other species, such as "Rotom-Wash", is flattened to "rotomwash".
        return new SpeciesCobblemonResolution(speciesToPath(cleaned), Optional.empty());
    }

    public static String speciesToPath(String speciesShowdown) {
        String s = GENDER_SUFFIX.matcher(speciesShowdown.trim()).replaceAll("").trim();
        return toRegistryId(s);
    }

    public static String toRegistryId(String text) {
        String s = text.trim().toLowerCase(Locale.ROOT);
        // Curly apostrophes become straight ones, and both kinds are then dropped with every other
        // non-letter, non-digit character: "Farfetch’d" gives "farfetchd". Input with no letters
        // or digits gives an empty string.
        s = s.replace('\u2019', '\'');
        return s.replaceAll("[^a-z0-9]", "");
    }

    public static String moveToRegistryId(String moveShowdown) {
        return toRegistryId(moveShowdown);
    }

    public static String abilityToRegistryId(String abilityShowdown) {
        return toRegistryId(abilityShowdown);
    }

    public static String itemPathUnderscores(String itemShowdown) {
        String s = itemShowdown.trim().toLowerCase(Locale.ROOT);
        s = s.replace('\u2019', '\'');
        s = s.replace("'", "");
        // Runs of other characters become one underscore, and underscores at the edges are
        // trimmed: "King's Rock" gives "kings_rock".
        s = s.replaceAll("[^a-z0-9]+", "_");
        s = s.replaceAll("_+", "_");
        s = s.replaceAll("^_|_$", "");
        return s;
    }

    public static String cobblemonId(String path) {
        if (path.isEmpty()) {
            return path;
        }
        // Ids that already carry a namespace pass through unchanged, as does an empty path.
        if (path.contains(":")) {
            return path;
        }
        return "cobblemon:" + path;
    }

    public static boolean isMegaEvolutionForm(String speciesShowdown) {
        String s = GENDER_SUFFIX.matcher(speciesShowdown.trim()).replaceAll("").trim();
        // True for names like "Charizard-Mega-X" or "Venusaur-Mega (F)", because the gender tag is
        // stripped first.
        return s.matches("(?i).+-mega(-[a-z])?$");
    }

    public static String stripMegaFormSuffix(String speciesShowdown) {
        String s = GENDER_SUFFIX.matcher(speciesShowdown.trim()).replaceAll("").trim();
        // Removes one trailing "-Mega" with an optional one-letter variant: "Charizard-Mega-Y"
        // gives "Charizard".
        s = s.replaceFirst("(?i)-mega(-[a-z])?$", "");
        return s.trim();
    }
}
