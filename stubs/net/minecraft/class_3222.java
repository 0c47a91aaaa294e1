// Stand-in for Minecraft's ServerPlayerEntity (class_3222; the game, a host): a named player in a
// world of a server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1297 {
    private final String name;
    private final MinecraftServer server;

    public class_3222(String name, MinecraftServer server, class_3218 world) {
        super(world);
        this.name = name;
        this.server = server;
    }

    public String getName() {
        return name;
    }

    /** The server. */
    public MinecraftServer method_5682() {
        return server;
    }

    /** The world the player stands in. */
    public class_3218 method_51469() {
        return getWorld();
    }
}
