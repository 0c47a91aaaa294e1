// Stand-in for Cobblemon's MoveTemplate (the game's Pokémon mod, a host).
package com.cobblemon.mod.common.api.moves;

public class MoveTemplate {
    private final String name;

    public MoveTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Move create() {
        return new Move(this);
    }

    /** Stands for a move that the registry doesn't know. */
    public static class Dummy extends MoveTemplate {
        public Dummy(String name) {
            super(name);
        }
    }
}
