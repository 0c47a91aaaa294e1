// Stand-in for Cobblemon's MoveSet (the game's Pokémon mod, a host): four move slots.
package com.cobblemon.mod.common.api.moves;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MoveSet {
    private final Move[] moves = new Move[4];

    public void clear() {
        Arrays.fill(moves, null);
    }

    public void setMove(int slot, Move move) {
        moves[slot] = move;
    }

    /** Tells the game's watchers of a change; nothing watches in this stand-in. */
    public void update() {
    }

    public List<Move> getMoves() {
        return Arrays.stream(moves).filter(Objects::nonNull).toList();
    }

    @Override
    public String toString() {
        return getMoves().toString();
    }
}
