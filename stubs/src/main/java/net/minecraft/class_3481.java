/* Minecraft stand-in: BlockTags (class_3481), the two base-stone tags. */
package net.minecraft;

public class class_3481 {
    public static final class_6862<class_2248> field_25806 = new class_6862<>(class_2960.method_60655("minecraft", "base_stone_overworld"));
    public static final class_6862<class_2248> field_25807 = new class_6862<>(class_2960.method_60655("minecraft", "base_stone_nether"));
}
