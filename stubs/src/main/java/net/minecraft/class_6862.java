/* Minecraft stand-in: TagKey (class_6862), a named set of registry values. */
package net.minecraft;

public record class_6862<T>(class_2960 id) {
}
