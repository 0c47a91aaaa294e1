// Stand-in for Cobblemon's NPCPartyStore (the game's Pokémon mod, a host): an NPC's party, which
// is initialized before use.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.entity.npc.NPCEntity;

public class NPCPartyStore extends PartyStore {
    private final NPCEntity npc;
    private boolean initialized;

    public NPCPartyStore(NPCEntity npc) {
        this.npc = npc;
    }

    public NPCEntity getNpc() {
        return npc;
    }

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
