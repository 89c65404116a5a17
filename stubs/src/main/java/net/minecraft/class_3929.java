/* Minecraft stand-in: HandledScreens (class_3929), the screen provider registered for each handler type. */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    public static <M extends class_1703, U extends class_465<M>> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) throw new IllegalStateException("Duplicate registration for " + type);
    }

    public static boolean isRegistered(class_3917<?> type) {
        return PROVIDERS.containsKey(type);
    }

    /** open: the screen for a handler that the server opened, or null when its type has no provider. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static class_465<?> create(class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930 provider = PROVIDERS.get(handler.type);
        return provider == null ? null : (class_465<?>) provider.create(handler, inventory, title);
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
