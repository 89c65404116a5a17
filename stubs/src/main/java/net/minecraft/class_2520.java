/* Minecraft stand-in: NbtElement (class_2520). */
package net.minecraft;

public interface class_2520 {
}
