// Stand-in for Brigadier's RequiredArgumentBuilder (Mojang's command library, served by no
// reachable registry): a named argument that takes the rest of the line.
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;

    public RequiredArgumentBuilder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    protected RequiredArgumentBuilder<S, T> getThis() {
        return this;
    }
}
