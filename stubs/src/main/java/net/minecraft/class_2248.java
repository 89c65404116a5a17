/* Minecraft stand-in: Block (class_2248), with its hardness, tags, one state and its item. */
package net.minecraft;

import java.util.Set;

public class class_2248 implements class_1935 {
    private final String id;
    final boolean air;
    final float hardness;
    final Set<class_6862<class_2248>> tags;
    private final class_2680 state = new class_2680(this);
    private final class_1792 item;

    @SafeVarargs
    public class_2248(String id, float hardness, class_6862<class_2248>... tags) {
        this.id = id;
        this.air = id.equals("air");
        this.hardness = hardness;
        this.tags = Set.of(tags);
        this.item = air ? null : class_1802.register(id);
    }

    /** getDefaultState. */
    public class_2680 method_9564() { return state; }

    @Override
    public class_1792 method_8389() { return item; }

    /** onBroken: called after the block was removed; a plain block has nothing more to do. */
    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {
    }

    /** dropStacks: the block's item falls into the world. */
    public static void method_9511(class_2680 state, class_1937 world, class_2338 pos, class_2586 blockEntity,
                                   class_1297 entity, class_1799 tool) {
        if (!state.method_26215()) method_9577(world, pos, new class_1799(state.method_26204()));
    }

    /** dropStack: a stack falls into the world at the position (the server only). */
    public static void method_9577(class_1937 world, class_2338 pos, class_1799 stack) {
        if (!world.field_9236 && !stack.method_7960()) world.droppedStacks.add(stack);
    }

    @Override
    public String toString() { return "minecraft:" + id; }
}
