/* Minecraft stand-in: RegistryKeys (class_7924), the keys of the registries. */
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1792>> field_41197 = class_5321.root("item");
    public static final class_5321<class_2378<class_3917<?>>> field_41207 = class_5321.root("menu");
}
