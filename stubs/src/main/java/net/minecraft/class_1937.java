/*
 * Minecraft stand-in: World (class_1937). A map of positions to blocks (air where unset) with a tick
 * clock, the entities in it, the stacks dropped into it and the sounds played in it.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 implements class_1936 {
    public static final int BOTTOM_Y = -64;
    public final boolean field_9236;
    private long time;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_1297> entities = new ArrayList<>();
    public final List<class_1799> droppedStacks = new ArrayList<>();
    public final List<class_3414> playedSounds = new ArrayList<>();
    private final class_8109 damageSources = new class_8109();

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public long method_8510() { return time; }

    public void tick() { time++; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** No block of this world carries a block entity. */
    @Override
    public class_2586 method_8321(class_2338 pos) { return null; }

    /** setBlockState. */
    public boolean method_8501(class_2338 pos, class_2680 state) {
        if (state.method_26215()) return blocks.remove(pos) != null;
        return !state.equals(blocks.put(pos, state));
    }

    /** removeBlock: the position becomes air, without drops. */
    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8501(pos, class_2246.field_10124.method_9564());
    }

    /** breakBlock: removes the block, dropping its item when asked. */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        if (drop) class_2248.method_9511(state, this, pos, method_8321(pos), breaker, class_1799.field_8037);
        return method_8650(pos, false);
    }

    /** getTopY: one above the highest block of the column, or the bottom of the world. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        int top = BOTTOM_Y;
        for (class_2338 pos : blocks.keySet()) {
            if (pos.method_10263() == x && pos.method_10260() == z) top = Math.max(top, pos.method_10264() + 1);
        }
        return top;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && e.boundingBox().method_994(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public void method_43128(class_1297 source, double x, double y, double z, class_3414 sound, class_3419 category,
                             float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void method_60511(class_1297 source, double x, double y, double z, class_6880<class_3414> sound,
                             class_3419 category, float volume, float pitch) {
        playedSounds.add(sound.value());
    }

    public class_8109 method_48963() { return damageSources; }
}
