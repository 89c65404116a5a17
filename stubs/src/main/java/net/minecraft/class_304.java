/*
 * Minecraft stand-in: KeyBinding (class_304). Each press of its key, once the binding is registered,
 * is queued until wasPressed takes it.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> REGISTERED = new ArrayList<>();
    private final String id;
    private final int code;
    private int timesPressed;

    public class_304(String id, class_3675.class_307 type, int code, String category) {
        this.id = id;
        this.code = code;
    }

    public static void register(class_304 binding) {
        if (REGISTERED.stream().anyMatch(b -> b.id.equals(binding.id))) throw new IllegalArgumentException("Key binding " + binding.id + " is already registered");
        REGISTERED.add(binding);
    }

    /** onKeyPressed: a press of the key reaches every registered binding of it. */
    public static void method_1420(int code) {
        for (class_304 binding : REGISTERED) if (binding.code == code) binding.timesPressed++;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }
}
