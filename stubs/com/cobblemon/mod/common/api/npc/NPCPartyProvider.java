// Stand-in for Cobblemon's NPCPartyProvider (the game's Pokémon mod, a host): what gives an NPC
// its party, with the map of party config "type" to the factory of its providers.
package com.cobblemon.mod.common.api.npc;

import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.google.gson.JsonElement;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;
import net.minecraft.class_3222;

public interface NPCPartyProvider {
    Companion Companion = new Companion();

    String getType();

    boolean isStatic();

    NPCPartyStore provide(NPCEntity npc, int level, List<? extends class_3222> players);

    void loadFromJSON(JsonElement json);

    final class Companion {
        private final Map<String, Function1<String, NPCPartyProvider>> types = new ConcurrentHashMap<>();

        private Companion() {
        }

        public Map<String, Function1<String, NPCPartyProvider>> getTypes() {
            return types;
        }
    }
}
