// Stand-in for Brigadier's CommandDispatcher (Mojang's command library, served by no reachable
// registry): the called members only, a dispatcher of "name rest-of-line" commands.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> roots = new ConcurrentHashMap<>();

    /** A later registration of the same literal replaces the earlier one. */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.put(command.getLiteral(), command);
        return command;
    }

    /**
     * Runs "name" with the literal's command, or "name rest" with its argument's command given the
     * rest. A source that fails the requirement sees the same error as for an unknown command.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String line = input.strip();
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String rest = space < 0 ? "" : line.substring(space + 1).strip();
        LiteralArgumentBuilder<S> root = roots.get(name);
        if (root == null || !root.getRequirement().test(source)) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        Map<String, String> arguments = Map.of();
        Command<S> command = root.getCommand();
        if (!rest.isEmpty()) {
            RequiredArgumentBuilder<S, ?> argument = root.getArgument();
            if (argument == null || !argument.getRequirement().test(source)) {
                throw new CommandSyntaxException("Incorrect argument for command: " + input);
            }
            arguments = Map.of(argument.getName(), rest);
            command = argument.getCommand();
        }
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        }
        return command.run(new CommandContext<>(source, arguments));
    }
}
