// Stand-in for Minecraft's MinecraftServer (the game, a host): an executor whose tasks run one by
// one on the server thread.
package net.minecraft.server;

import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_156;

public class MinecraftServer implements Executor {
    private final ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, "Server thread");
        t.setDaemon(true);
        return t;
    });

    @Override
    public void execute(Runnable task) {
        thread.execute(task);
    }

    /**
     * Waits, at most the timeout for each step, until the server thread, then the worker, then the
     * server thread again have run every task queued before: so a command, its download and the
     * task that download hands back have all run.
     */
    public void awaitTasks(Duration timeout) throws Exception {
        Runnable nothing = () -> { };
        thread.submit(nothing).get(timeout.toMillis(), TimeUnit.MILLISECONDS);
        class_156.method_27958().submit(nothing).get(timeout.toMillis(), TimeUnit.MILLISECONDS);
        thread.submit(nothing).get(timeout.toMillis(), TimeUnit.MILLISECONDS);
    }
}
