/* Minecraft stand-in: StatusEffects (class_1294), the effects that the mod gives. */
package net.minecraft;

public class class_1294 {
    public static final class_6880<class_1291> field_5906 = of("slow_falling");
    public static final class_6880<class_1291> field_5917 = of("haste");
    public static final class_6880<class_1291> field_5904 = of("speed");
    public static final class_6880<class_1291> field_5925 = of("night_vision");
    public static final class_6880<class_1291> field_5918 = of("fire_resistance");
    public static final class_6880<class_1291> field_5923 = of("water_breathing");
    public static final class_6880<class_1291> field_5913 = of("jump_boost");
    public static final class_6880<class_1291> field_5924 = of("regeneration");
    public static final class_6880<class_1291> field_5898 = of("absorption");
    public static final class_6880<class_1291> field_5907 = of("resistance");
    public static final class_6880<class_1291> field_5910 = of("strength");

    /**
     * Each effect here carries only an id string, with none of the category, color or attribute
     * modifiers of Minecraft's StatusEffect.
     */
    private static class_6880<class_1291> of(String id) {
        return new class_6880.class_6883<>(new class_1291(id));
    }
}
