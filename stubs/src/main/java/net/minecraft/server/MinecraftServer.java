/*
 * Minecraft stand-in: the integrated server. One thread plays both sides here, so a task handed to the
 * server runs at once.
 */
package net.minecraft.server;

import java.util.concurrent.Executor;

public class MinecraftServer implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
