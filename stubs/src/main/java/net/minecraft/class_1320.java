/* Minecraft stand-in: EntityAttribute (class_1320). */
package net.minecraft;

public record class_1320(String id) {
}
