// Stand-in for Cobblemon's main object (the game's Pokémon mod, a host): the party storage, one
// party per player.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_3222;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    private final Storage storage = new Storage();

    private Cobblemon() {
    }

    public Storage getStorage() {
        return storage;
    }

    public static final class Storage {
        private final Map<class_3222, PlayerPartyStore> parties = new ConcurrentHashMap<>();

        public PlayerPartyStore getParty(class_3222 player) {
            return parties.computeIfAbsent(player, p -> new PlayerPartyStore());
        }
    }
}
