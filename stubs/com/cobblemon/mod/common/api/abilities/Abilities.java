// Stand-in for Cobblemon's ability registry (the game's Pokémon mod, a host): a short list of
// real abilities, by registry id, so that an unknown one gives the dummy.
package com.cobblemon.mod.common.api.abilities;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Abilities {
    public static final Abilities INSTANCE = new Abilities();

    private static final AbilityTemplate DUMMY = new AbilityTemplate("dummy");
    private static final Map<String, AbilityTemplate> ALL = Stream.of(
            "intimidate", "levitate", "roughskin", "sandveil", "blaze", "torrent", "overgrow", "static",
            "lightningrod", "multiscale", "prismarmor", "regenerator", "technician", "protean", "drought",
            "drizzle", "swiftswim", "thickfat", "magicguard", "sheerforce", "naturalcure", "pressure",
            "sturdy", "toughclaws", "swordofruin", "surgesurfer", "innerfocus")
            .collect(Collectors.toMap(Function.identity(), AbilityTemplate::new));

    private Abilities() {
    }

    public static AbilityTemplate getOrDummy(String name) {
        return ALL.getOrDefault(name, DUMMY);
    }

    public AbilityTemplate getDUMMY() {
        return DUMMY;
    }
}
