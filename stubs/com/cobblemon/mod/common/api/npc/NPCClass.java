// Stand-in for Cobblemon's NPCClass (the game's Pokémon mod, a host): a kind of NPC.
package com.cobblemon.mod.common.api.npc;

public record NPCClass(String name) {
}
