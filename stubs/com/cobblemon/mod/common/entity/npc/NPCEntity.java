// Stand-in for Cobblemon's NPCEntity (the game's Pokémon mod, a host): an NPC with its class,
// battle settings, level and party.
package com.cobblemon.mod.common.entity.npc;

import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.api.npc.configuration.NPCBattleConfiguration;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

public class NPCEntity extends class_1297 {
    private NPCClass npc;
    private NPCBattleConfiguration battle;
    private boolean movable;
    private int level;
    private NPCPartyStore party;

    public NPCEntity(class_3218 world) {
        super(world);
    }

    public NPCClass getNpc() {
        return npc;
    }

    public void setNpc(NPCClass npc) {
        this.npc = npc;
    }

    public NPCBattleConfiguration getBattle() {
        return battle;
    }

    public void setBattle(NPCBattleConfiguration battle) {
        this.battle = battle;
    }

    public boolean getMovable() {
        return movable;
    }

    public void setMovable(boolean movable) {
        this.movable = movable;
    }

    /** Sets the NPC up at the level. */
    public void initialize(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public NPCPartyStore getParty() {
        return party;
    }

    public void setParty(NPCPartyStore party) {
        this.party = party;
    }
}
