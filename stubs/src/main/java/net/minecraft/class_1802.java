/* Minecraft stand-in: Items (class_1802), the vanilla items that the mod names. */
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8620 = register("iron_ingot");
    public static final class_1792 field_8695 = register("gold_ingot");
    public static final class_1792 field_27022 = register("copper_ingot");
    public static final class_1792 field_22021 = register("netherite_scrap");
    public static final class_1792 field_8280 = register("glass");
    public static final class_1792 field_8797 = register("coal_block");
    public static final class_1792 field_27071 = register("copper_block");
    public static final class_1792 field_8793 = register("redstone_block");
    public static final class_1792 field_8773 = register("iron_block");
    public static final class_1792 field_8055 = register("lapis_block");
    public static final class_1792 field_8494 = register("gold_block");
    public static final class_1792 field_8733 = register("emerald_block");
    public static final class_1792 field_8603 = register("diamond_block");
    public static final class_1792 field_22019 = register("ancient_debris");
    public static final class_1792 field_22018 = register("netherite_block");

    /** The item of that id, registered here on first use; a block and its item share the id. */
    static class_1792 register(String path) {
        // Every item made here is a plain item with only its key set, block items included,
        // whereas in the game items such as glass or iron_block are block items that place their
        // block.
        class_1792 existing = class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", path));
        if (existing != null) return existing;
        class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("minecraft", path));
        return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key)));
    }
}
