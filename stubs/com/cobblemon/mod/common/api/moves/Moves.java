// Stand-in for Cobblemon's move registry (the game's Pokémon mod, a host): a short list of real
// moves, by registry id, so that an unknown one gives a dummy template.
package com.cobblemon.mod.common.api.moves;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class Moves {
    private static final Map<String, MoveTemplate> ALL = Stream.of(
            "earthquake", "stoneedge", "swordsdance", "dragonclaw", "outrage", "dragondance", "fireblast",
            "flamethrower", "airslash", "roost", "focusblast", "solarbeam", "thunderbolt", "voltswitch", "uturn",
            "knockoff", "protect", "surf", "icebeam", "scald", "recover", "closecombat", "extremespeed",
            "hiddenpowerfire", "hiddenpowerice", "psychic", "sunsteelstrike", "photongeyser", "calmmind",
            "stealthrock", "rockslide", "tackle", "growl", "earthpower", "sludgebomb", "shadowball", "moonblast",
            "nastyplot", "grassknot", "irontail", "quickattack", "fakeout", "superpower", "bulletpunch")
            .collect(Collectors.toMap(Function.identity(), MoveTemplate::new));

    private Moves() {
    }

    /** The move of the registry id; a dummy template for one that isn't known. */
    public static MoveTemplate getByName(String name) {
        MoveTemplate template = ALL.get(name);
        return template != null ? template : new MoveTemplate.Dummy(name);
    }
}
