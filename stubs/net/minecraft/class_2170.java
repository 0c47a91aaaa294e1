// Stand-in for Minecraft's CommandManager (class_2170; the game, a host): the builders of
// command nodes for command sources.
package net.minecraft;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

public final class class_2170 {
    private class_2170() {
    }

    /** A literal node. */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return new LiteralArgumentBuilder<>(literal);
    }

    /** An argument node. */
    public static RequiredArgumentBuilder<class_2168, String> method_9244(String name, StringArgumentType type) {
        return new RequiredArgumentBuilder<>(name);
    }
}
