// Stand-in for Cobblemon's Move (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.api.moves;

public record Move(MoveTemplate template) {
    @Override
    public String toString() {
        return template.getName();
    }
}
