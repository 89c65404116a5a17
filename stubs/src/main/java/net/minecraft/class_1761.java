/*
 * Minecraft stand-in: ItemGroup (class_1761) and its Entries (class_7704). Filling a group fires its
 * Fabric entries event, as Fabric API's hook into the game does.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public class class_1761 {
    public static List<class_1799> displayStacks(class_5321<class_1761> group) {
        List<class_1799> stacks = new ArrayList<>();
        ItemGroupEvents.modifyEntriesEvent(group).invoker().modifyEntries(item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }
}
