// Stand-in for Minecraft's Util (class_156; the game, a host): the worker executor for work off
// the server thread.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class class_156 {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "Worker-Main");
        thread.setDaemon(true);
        return thread;
    });

    private class_156() {
    }

    /** The main worker executor. */
    public static ExecutorService method_27958() {
        return WORKER;
    }
}
