// Stand-in for Cobblemon's NPCBattleConfiguration (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.api.npc.configuration;

public class NPCBattleConfiguration {
    private boolean canChallenge;

    public boolean getCanChallenge() {
        return canChallenge;
    }

    public void setCanChallenge(boolean canChallenge) {
        this.canChallenge = canChallenge;
    }
}
