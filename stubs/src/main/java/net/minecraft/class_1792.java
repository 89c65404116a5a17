/*
 * Minecraft stand-in: Item (class_1792). The members the game calls on an item, with the plain
 * behaviour of an item that is no tool and has no use of its own.
 */
package net.minecraft;

import java.util.function.Consumer;

public class class_1792 implements class_1935 {
    final int maxCount;
    private final class_5321<class_1792> key;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
        this.key = settings.key;
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    public class_2561 method_7864(class_1799 stack) {
        return class_2561.method_43470(toString());
    }

    /** onClicked: another stack clicked onto this one in a slot; false lets the click go on. */
    public boolean method_31566(class_1799 stack, class_1799 otherStack, class_1735 slot, class_5536 clickType,
                                class_1657 player, class_5630 cursorStackReference) {
        return false;
    }

    /** onStackClicked: this stack, held on the cursor, clicked onto a slot. */
    public boolean method_31565(class_1799 stack, class_1735 slot, class_5536 clickType, class_1657 player) {
        return false;
    }

    /** hasGlint: only enchanted stacks glint, and nothing here is enchanted. */
    public boolean method_7886(class_1799 stack) { return false; }

    /** isItemBarVisible: only damaged stacks show the bar, and nothing here takes damage. */
    public boolean method_31567(class_1799 stack) { return false; }

    public class_1799 method_7854() { return new class_1799(this); }

    /** isCorrectForDrops: an item with no tool settings harvests nothing that needs a tool. */
    public boolean method_58405(class_1799 stack, class_2680 state) { return false; }

    public float method_58404(class_1799 stack, class_2680 state) { return 1.0f; }

    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        return class_1269.field_5811;
    }

    public boolean method_7840(class_1799 stack, class_1937 world, class_1309 user, int remainingUseTicks) {
        return false;
    }

    public int method_7881(class_1799 stack, class_1309 user) { return 0; }

    public void method_67187(class_1799 stack, class_9635 context, class_10712 displayComponent,
                             Consumer<class_2561> textConsumer, class_1836 type) {
    }

    @Override
    public String toString() {
        return key == null ? super.toString() : key.value().toString();
    }

    public static class class_1793 {
        private int maxCount = 64;
        private class_5321<class_1792> key;

        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public class_1793 method_63686(class_5321<class_1792> key) {
            this.key = key;
            return this;
        }

        /** pickaxe: a tool of the material, which stacks to one; its attack modifiers are left out here. */
        public class_1793 method_66330(class_9886 material, float attackDamage, float attackSpeed) {
            return method_7889(1);
        }
    }

    /** TooltipContext (class_9635). */
    public interface class_9635 {
    }
}
