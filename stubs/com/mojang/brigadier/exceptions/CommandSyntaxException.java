// Stand-in for Brigadier's CommandSyntaxException (Mojang's command library, served by no
// reachable registry).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
