// Stand-in for Cobblemon's PlayerPartyStore (the game's Pokémon mod, a host): a player's party.
package com.cobblemon.mod.common.api.storage.party;

public class PlayerPartyStore extends PartyStore {
}
