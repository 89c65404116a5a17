/*
 * Minecraft stand-in: LivingEntity (class_1309). Health, status effects, attributes, the held stack and
 * the item in use.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private float health = 20;
    private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
    protected final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
    private class_1799 mainHandStack = class_1799.field_8037;
    private class_1268 activeHand;
    private int useTicks;

    public class_1309(class_1937 world) {
        super(world);
    }

    public class_1799 method_6047() { return mainHandStack; }

    public void setMainHandStack(class_1799 stack) { mainHandStack = stack; }

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : class_1799.field_8037;
    }

    /** setCurrentHand: starts using the item in that hand. */
    public void method_6019(class_1268 hand) {
        activeHand = hand;
        useTicks = 0;
    }

    /** stopUsingItem: the item in use is released after the ticks it was held. */
    public void method_6075() {
        if (activeHand == null) return;
        class_1799 stack = method_5998(activeHand);
        activeHand = null;
        if (!stack.method_7960()) stack.method_7909().method_7840(stack, world, this, stack.method_7909().method_7881(stack, this) - useTicks);
    }

    /** addStatusEffect: adds the effect, or replaces the one of that type. */
    public boolean method_6092(class_1293 effect) {
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public class_1293 method_6112(class_6880<class_1291> type) { return effects.get(type); }

    public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

    public float method_6032() { return health; }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (amount <= 0 || health <= 0) return false;
        health = Math.max(0, health - amount);
        return true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        effects.values().removeIf(e -> !e.tick());
        if (activeHand != null) useTicks++;
    }
}
