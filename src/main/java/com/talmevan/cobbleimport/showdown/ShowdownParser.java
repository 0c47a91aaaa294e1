/*
 * Parses Showdown team export text into ShowdownSet records. parseTeam splits the text into blocks
 * separated by blank lines and hands each block to parseSet. parseSet reads nickname, species,
 * gender and item from the first line, then ability, level, shininess, spreads, tera type, nature
 * and moves from the later lines. Lines that fit no known form are skipped. Values that fail to
 * parse are left empty, except that a stat number too large for an int throws.
 */
package com.talmevan.cobbleimport.showdown;

import com.cobblemon.mod.common.api.pokemon.stats.Stats;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ShowdownParser {

    /**
     * Group 1 is the nickname or species, group 2 the parenthesised part, group 3 a gender after a
     * parenthesised species, group 4 the optional item.
     */
    private static final Pattern NICK_SPECIES_ITEM = Pattern.compile("^(.+?)\\s+\\(([^)]+)\\)(?:\\s+\\(([MFmf])\\))?(?:\\s+@\\s+(.+))?$");

    /**
     * Used when the first line has no parenthesised part: "Garchomp @ Choice Scarf" gives species
     * "Garchomp" and item "Choice Scarf". The lazy first group splits at the first " @ ".
     */
    private static final Pattern SPECIES_ITEM = Pattern.compile("^(.+?)\\s+@\\s+(.+)$");

    /**
     * Each match is one number and one stat label, so "252 Atk / 4 SpD / 252 Spe" yields three
     * matches.
     */
    private static final Pattern EV_CHUNK = Pattern.compile("(\\d+)\\s*(HP|Atk|Def|SpA|SpD|Spe)", Pattern.CASE_INSENSITIVE);
    private static final Pattern IV_CHUNK = Pattern.compile("(\\d+)\\s*(HP|Atk|Def|SpA|SpD|Spe)", Pattern.CASE_INSENSITIVE);

    /**
     * Matches lines like "Jolly Nature", capturing the single word before "Nature".
     */
    private static final Pattern NATURE_LINE = Pattern.compile("^(\\w+)\\s+Nature\\s*$", Pattern.CASE_INSENSITIVE);

    private static final Pattern MOVE_LINE = Pattern.compile("^-\\s*(.+)$");

    private ShowdownParser() {}

    public static List<ShowdownSet> parseTeam(String text) {
        // Windows line endings are normalized so the blank-line split below works. Text that is
        // empty after trimming gives no sets.
        String normalized = text.replace("\r\n", "\n").trim();
        if (normalized.isEmpty()) {
            return List.of();
        }
        // A separator is one or more lines holding only spaces or tabs.
        String[] rawBlocks = normalized.split("(?:\n[ \t]*\n)+");
        List<ShowdownSet> out = new ArrayList<>();
        for (String block : rawBlocks) {
            String b = block.trim();
            if (b.isEmpty()) {
                continue;
            }
            out.add(parseSet(b));
        }
        return out;
    }

    static ShowdownSet parseSet(String block) {
        String[] lines = block.split("\n");
        if (lines.length == 0) {
            throw new IllegalArgumentException("Bloque de set vacío.");
        }

        Optional<String> nickname = Optional.empty();
        String species;
        Optional<String> item = Optional.empty();

        String first = lines[0].trim();
        Matcher m1 = NICK_SPECIES_ITEM.matcher(first);
        if (m1.matches()) {
            String inner = m1.group(2).trim();
            // A single M or F in parentheses is a gender. "Pikachu (m) @ Light Ball" gives species
            // "Pikachu (M)" and no nickname. Anything else is a species, so "Sparky (Pikachu) (M)"
            // gives nickname Sparky and species "Pikachu (M)".
            if (inner.length() == 1 && (inner.equalsIgnoreCase("M") || inner.equalsIgnoreCase("F"))) {
                species = m1.group(1).trim() + " (" + inner.toUpperCase(Locale.ROOT) + ")";
                if (m1.group(4) != null) {
                    item = Optional.of(m1.group(4).trim());
                }
            } else {
                nickname = Optional.of(m1.group(1).trim());
                // A gender after the parenthesised species is appended in upper case, so "(f)"
                // becomes " (F)".
                species = m1.group(3) == null ? inner : inner + " (" + m1.group(3).toUpperCase(Locale.ROOT) + ")";
                if (m1.group(4) != null) {
                    item = Optional.of(m1.group(4).trim());
                }
            }
        } else {
            Matcher m2 = SPECIES_ITEM.matcher(first);
            if (m2.matches()) {
                species = m2.group(1).trim();
                item = Optional.of(m2.group(2).trim());
            } else {
                // A first line with neither form, such as "Garchomp", is taken whole as the
                // species.
                species = first;
            }
        }

        Optional<String> ability = Optional.empty();
        Optional<String> nature = Optional.empty();
        Optional<Integer> level = Optional.empty();
        Optional<Boolean> shiny = Optional.empty();
        Optional<String> tera = Optional.empty();
        Map<Stats, Integer> evs = new EnumMap<>(Stats.class);
        Map<Stats, Integer> ivs = new EnumMap<>(Stats.class);
        List<String> moves = new ArrayList<>();

        // Later lines are matched by prefix, ignoring case. Each substring length comes from the
        // key as written, which has the same length in any case. A repeated key overwrites the
        // earlier value.
        for (int i = 1; i < lines.length; i++) {
            String line = lines[i].trim();
            if (line.isEmpty()) {
                continue;
            }

            String lower = line.toLowerCase(Locale.ROOT);
            if (lower.startsWith("ability:")) {
                ability = Optional.of(line.substring("Ability:".length()).trim());
                continue;
            }
            if (lower.startsWith("level:")) {
                String rest = line.substring("Level:".length()).trim();
                try {
                    // A non-numeric level such as "Level: fifty" leaves any earlier level in
                    // place.
                    level = Optional.of(Integer.parseInt(rest));
                } catch (NumberFormatException ignored) {}
                continue;
            }
            if (lower.startsWith("shiny:")) {
                String rest = line.substring("Shiny:".length()).trim().toLowerCase(Locale.ROOT);
                // Only "yes" and "no" set a value. Anything else keeps the earlier state.
                if (rest.equals("yes")) {
                    shiny = Optional.of(true);
                } else if (rest.equals("no")) {
                    shiny = Optional.of(false);
                }
                continue;
            }
            if (lower.startsWith("evs:")) {
                parseStatSpread(line.substring("EVs:".length()), EV_CHUNK, evs);
                continue;
            }
            if (lower.startsWith("ivs:")) {
                parseStatSpread(line.substring("IVs:".length()), IV_CHUNK, ivs);
                continue;
            }
            if (lower.startsWith("tera type:")) {
                tera = Optional.of(line.substring("Tera Type:".length()).trim());
                continue;
            }
            // Nature and move checks run only after the prefix checks. Lines that fit nothing,
            // such as "Happiness: 0", are ignored.
            Matcher nm = NATURE_LINE.matcher(line);
            if (nm.matches()) {
                // Stored in lower case, for example "jolly".
                nature = Optional.of(nm.group(1).toLowerCase(Locale.ROOT));
                continue;
            }
            Matcher mm = MOVE_LINE.matcher(line);
            if (mm.matches()) {
                // Moves are not capped here. NPCPokemonBuilder places at most four.
                moves.add(normalizeMoveName(mm.group(1).trim()));
            }
        }

        return new ShowdownSet(nickname, species, item, ability, nature, level, shiny, tera, evs, ivs, moves);
    }

    private static void parseStatSpread(String part, Pattern chunkPat, Map<Stats, Integer> dest) {
        Matcher m = chunkPat.matcher(part);
        while (m.find()) {
            // A digit run too long for an int makes parseInt throw NumberFormatException, which is
            // not caught in this parser.
            int value = Integer.parseInt(m.group(1));
            Stats stat = parseStatLabel(m.group(2));
            if (stat != null) {
                // If a stat appears twice, the later value wins.
                dest.put(stat, value);
            }
        }
    }

    private static Stats parseStatLabel(String label) {
        // The chunk patterns admit only these six labels in any case, so null is not returned for
        // their matches.
        return switch (label.toLowerCase(Locale.ROOT)) {
            case "hp" -> Stats.HP;
            case "atk" -> Stats.ATTACK;
            case "def" -> Stats.DEFENCE;
            case "spa" -> Stats.SPECIAL_ATTACK;
            case "spd" -> Stats.SPECIAL_DEFENCE;
            case "spe" -> Stats.SPEED;
            default -> null;
        };
    }

    private static String normalizeMoveName(String raw) {
        String s = raw;
        int slash = s.indexOf('/');
        // Only the first of several slash-separated alternatives is kept: "Thunderbolt / Volt
        // Switch" gives "Thunderbolt".
        if (slash >= 0) {
            s = s.substring(0, slash).trim();
        }
        if (s.toLowerCase(Locale.ROOT).startsWith("hidden power")) {
            int bracket = s.indexOf('[');
            // "Hidden Power [Fire]" becomes "Hidden Power Fire". Without a closing bracket at the
            // end, the name is kept as it is.
            if (bracket > 0 && s.endsWith("]")) {
                return ("Hidden Power " + s.substring(bracket + 1, s.length() - 1)).trim();
            }
        }
        return s;
    }
}
