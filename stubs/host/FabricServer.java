// Stand-in for a Minecraft 1.21.1 dedicated server with Fabric and Cobblemon (the host): it loads
// the mod's entrypoints from fabric.mod.json as Fabric does, keeps one world with one operator
// player, runs each line of standard input as that player's command and prints what it did.
package host;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.npc.NPCPartyProvider;
import com.cobblemon.mod.common.api.storage.party.NPCPartyStore;
import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.jvm.functions.Function1;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class FabricServer {
    private static final Duration TASK_TIMEOUT = Duration.ofSeconds(30);

    private final MinecraftServer server = new MinecraftServer();
    private final class_3218 world = new class_3218();
    private final class_3222 player = new class_3222("Operator", server, world);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private final Consumer<class_2168.Feedback> output;

    /** Starts the mod's "main" entrypoints, then lets them register their commands. */
    public FabricServer(Consumer<class_2168.Feedback> output) throws Exception {
        this.output = output;
        player.method_5808(8.5, 64.0, -3.5, 90.0f, 15.0f);
        for (Object entrypoint : entrypoints("main")) {
            ((ModInitializer) entrypoint).onInitialize();
        }
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, null);
    }

    /** Creates each class that fabric.mod.json names under the entrypoint key. */
    static List<Object> entrypoints(String key) throws Exception {
        try (InputStream in = FabricServer.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            JsonObject mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<Object> created = new ArrayList<>();
            for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
            return created;
        }
    }

    public class_3222 player() {
        return player;
    }

    public class_3218 world() {
        return world;
    }

    /** The operator player as a command source (permission level 4). */
    public class_2168 operator() {
        return new class_2168(player, 4, output);
    }

    /**
     * Runs a command line (a leading "/" allowed) as the source on the server thread, then waits
     * until its download and the tasks it hands back have run.
     */
    public void execute(class_2168 source, String line) throws Exception {
        String command = line.startsWith("/") ? line.substring(1) : line;
        server.execute(() -> {
            try {
                dispatcher.execute(command, source);
            } catch (Exception e) {
                source.method_9213(class_2561.method_43470(e.getMessage()));
            }
        });
        server.awaitTasks(TASK_TIMEOUT);
    }

    /**
     * The host's part for an NPC party config: the factory of its "type" makes a provider, which
     * loads the config and provides the party of a new NPC of this world.
     */
    public NPCPartyStore provideParty(int level, String json) {
        JsonElement config = JsonParser.parseString(json);
        String type = config.getAsJsonObject().get("type").getAsString();
        Function1<String, NPCPartyProvider> factory = NPCPartyProvider.Companion.getTypes().get(type);
        if (factory == null) {
            throw new IllegalArgumentException("Unknown party provider type: " + type);
        }
        NPCPartyProvider provider = factory.invoke(type);
        provider.loadFromJSON(config);
        return provider.provide(new NPCEntity(world), level, List.of(player));
    }

    /** The player's party, then each NPC of the world with its name, position and party. */
    public void printState() {
        System.out.println("Party of " + player.getName() + ":");
        printParty(Cobblemon.INSTANCE.getStorage().getParty(player));
        for (class_1297 entity : world.getEntities()) {
            if (entity instanceof NPCEntity npc) {
                System.out.printf("NPC \"%s\" (class %s, challengeable %s) at %.1f %.1f %.1f, yaw %.1f, pitch %.1f:%n",
                        npc.getCustomName(), npc.getNpc().name(), npc.getBattle().getCanChallenge(),
                        npc.method_23317(), npc.method_23318(), npc.method_23321(), npc.method_36454(), npc.method_36455());
                printParty(npc.getParty());
            }
        }
    }

    private static void printParty(Iterable<Pokemon> party) {
        boolean empty = true;
        for (Pokemon pokemon : party) {
            System.out.println("  " + pokemon);
            empty = false;
        }
        if (empty) {
            System.out.println("  (empty)");
        }
    }

    private static void print(class_2168.Feedback feedback) {
        System.out.println((feedback.error() ? "[error] " : "[feedback] ") + feedback.text()
                + (feedback.broadcastToOps() ? "  (also to operators)" : ""));
    }

    /** Runs the "fabric-datagen" entrypoints and tells what they generated. */
    private static void generateData() throws Exception {
        FabricDataGenerator generator = new FabricDataGenerator();
        for (Object entrypoint : entrypoints("fabric-datagen")) {
            ((DataGeneratorEntrypoint) entrypoint).onInitializeDataGenerator(generator);
        }
        int providers = generator.getPacks().stream().mapToInt(pack -> pack.providers().size()).sum();
        System.out.println("Data generation: " + generator.getPacks().size() + " pack(s) with "
                + providers + " provider(s); " + (providers == 0 ? "no data written." : "providers ran."));
    }

    /**
     * Each line is a command, or "npcparty <level> <json config>" for the NPC party of a config.
     * With --datagen it runs data generation instead.
     */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--datagen")) {
            generateData();
            return;
        }
        FabricServer host = new FabricServer(FabricServer::print);
        System.out.println("Server started; each line runs as a command of " + host.player.getName() + ".");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.strip();
            if (line.isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            if (line.startsWith("npcparty ")) {
                String[] parts = line.split("\\s+", 3);
                try {
                    NPCPartyStore party = host.provideParty(Integer.parseInt(parts[1]), parts[2]);
                    System.out.println("NPC party:");
                    printParty(party);
                } catch (RuntimeException e) {
                    System.out.println("[error] " + e);
                }
            } else {
                host.execute(host.operator(), line);
                host.printState();
            }
        }
    }
}
