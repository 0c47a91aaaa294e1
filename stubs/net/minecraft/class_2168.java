// Stand-in for Minecraft's ServerCommandSource (class_2168; the game, a host): who runs a
// command, with what permission level, and where its feedback goes.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

public class class_2168 {
    private final class_3222 player;
    private final int permissionLevel;
    private final Consumer<Feedback> output;

    /** The player is null for the console or a command block. */
    public class_2168(class_3222 player, int permissionLevel, Consumer<Feedback> output) {
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** Sends feedback; broadcastToOps also tells the other operators. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        output.accept(new Feedback(feedback.get().getString(), false, broadcastToOps));
    }

    /** Sends an error. */
    public void method_9213(class_2561 message) {
        output.accept(new Feedback(message.getString(), true, false));
    }

    /** The player behind this source; throws when there is none. */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /** Whether the permission level is at least the given one. */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    public record Feedback(String text, boolean error, boolean broadcastToOps) {
    }
}
