/*
 * Fabric Loader stand-in: the part of the loader that applies the mod's mixin configs. It runs as a java
 * agent (Premain-Class of the agent jar) and hands every class that the JVM loads to the real Mixin.
 */
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static volatile boolean active;
    private static final ThreadLocal<Boolean> TRANSFORMING = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {}

    public static boolean isActive() {
        return active;
    }

    public static void premain(String args, Instrumentation inst) {
        MixinBootstrap.init();
        for (String config : ModMetadata.read().mixinConfigs()) Mixins.addConfiguration(config);
        MixinServiceStandIn.phaseConsumer.accept(MixinEnvironment.Phase.INIT);
        MixinServiceStandIn.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
        IMixinTransformer transformer = MixinServiceStandIn.transformerFactory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || TRANSFORMING.get()) return null;
                TRANSFORMING.set(true);
                try {
                    byte[] out = transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // A class that Mixin could not patch must not load unpatched: a broken magic number makes it fail.
                    t.printStackTrace();
                    byte[] broken = bytes.clone();
                    broken[0] = 0;
                    return broken;
                } finally {
                    TRANSFORMING.set(false);
                }
            }
        });
        active = true;
    }
}
