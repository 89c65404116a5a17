/*
 * Fabric Loader stand-in: the loader itself. It boots the mod once per process, in the client
 * environment: it checks that the agent applied the mixin configs, then calls the "main" entrypoints
 * and after them the "client" ones that fabric.mod.json names.
 */
package net.fabricmc.loader.impl;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();
    private boolean booted;

    private FabricLoaderImpl() {}

    @Override
    public EnvType getEnvironmentType() {
        return EnvType.CLIENT;
    }

    public synchronized void boot() {
        if (booted) return;
        if (!MixinAgent.isActive()) {
            throw new IllegalStateException("The mixins are not applied: start the JVM with -javaagent:<the agent jar>");
        }
        booted = true;
        ModMetadata mod = ModMetadata.read();
        for (String name : mod.entrypoints("main")) create(name, ModInitializer.class).onInitialize();
        for (String name : mod.entrypoints("client")) create(name, ClientModInitializer.class).onInitializeClient();
    }

    private static <T> T create(String name, Class<T> type) {
        try {
            return type.cast(Class.forName(name).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entrypoint " + name, e);
        }
    }
}
