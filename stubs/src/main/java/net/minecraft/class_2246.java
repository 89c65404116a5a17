/* Minecraft stand-in: Blocks (class_2246), the vanilla blocks that the mod names, plus air and base stones. */
package net.minecraft;

public class class_2246 {
    /**
     * Air has no item in this stub (null), while in the game air's item is the air item.
     */
    public static final class_2248 field_10124 = new class_2248("air", 0f);
    /**
     * Only stone and netherrack carry a tag here; the ores and other blocks get none, whereas the
     * game tags them, ores as pickaxe-mineable for example.
     */
    public static final class_2248 field_10340 = new class_2248("stone", 1.5f, class_3481.field_25806);
    public static final class_2248 field_10515 = new class_2248("netherrack", 0.4f, class_3481.field_25807);
    public static final class_2248 field_10418 = new class_2248("coal_ore", 3f);
    public static final class_2248 field_29219 = new class_2248("deepslate_coal_ore", 4.5f);
    public static final class_2248 field_10212 = new class_2248("iron_ore", 3f);
    public static final class_2248 field_29027 = new class_2248("deepslate_iron_ore", 4.5f);
    public static final class_2248 field_27120 = new class_2248("copper_ore", 3f);
    public static final class_2248 field_29221 = new class_2248("deepslate_copper_ore", 4.5f);
    public static final class_2248 field_10571 = new class_2248("gold_ore", 3f);
    public static final class_2248 field_29026 = new class_2248("deepslate_gold_ore", 4.5f);
    public static final class_2248 field_10080 = new class_2248("redstone_ore", 3f);
    public static final class_2248 field_29030 = new class_2248("deepslate_redstone_ore", 4.5f);
    public static final class_2248 field_10090 = new class_2248("lapis_ore", 3f);
    public static final class_2248 field_29028 = new class_2248("deepslate_lapis_ore", 4.5f);
    public static final class_2248 field_10442 = new class_2248("diamond_ore", 3f);
    public static final class_2248 field_29029 = new class_2248("deepslate_diamond_ore", 4.5f);
    public static final class_2248 field_10013 = new class_2248("emerald_ore", 3f);
    public static final class_2248 field_29220 = new class_2248("deepslate_emerald_ore", 4.5f);
    public static final class_2248 field_10213 = new class_2248("nether_quartz_ore", 3f);
    public static final class_2248 field_22109 = new class_2248("ancient_debris", 30f);
    public static final class_2248 field_22108 = new class_2248("netherite_block", 50f);
    public static final class_2248 field_10102 = new class_2248("sand", 0.5f);
    public static final class_2248 field_9987 = new class_2248("bedrock", -1f);
    public static final class_2248 field_10398 = new class_2248("end_portal_frame", -1f);
    public static final class_2248 field_10499 = new class_2248("barrier", -1f);
    public static final class_2248 field_10525 = new class_2248("command_block", -1f);
    public static final class_2248 field_10465 = new class_2248("structure_block", -1f);
    public static final class_2248 field_16540 = new class_2248("jigsaw", -1f);
    public static final class_2248 field_10369 = new class_2248("structure_void", 0f);
}
