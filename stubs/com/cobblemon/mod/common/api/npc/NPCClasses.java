// Stand-in for Cobblemon's NPCClasses (the game's Pokémon mod, a host): the NPC classes by name,
// here the one "standard" class, and a dummy.
package com.cobblemon.mod.common.api.npc;

import java.util.Map;

public final class NPCClasses {
    public static final NPCClasses INSTANCE = new NPCClasses();

    private final Map<String, NPCClass> classes = Map.of("standard", new NPCClass("standard"));
    private final NPCClass dummy = new NPCClass("dummy");

    private NPCClasses() {
    }

    /** The class of the name; null when there is none. */
    public NPCClass getByName(String name) {
        return classes.get(name);
    }

    public NPCClass dummy() {
        return dummy;
    }
}
