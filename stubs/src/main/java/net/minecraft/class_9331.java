/* Minecraft stand-in: ComponentType (class_9331), the key of one kind of stack component. */
package net.minecraft;

public record class_9331<T>(String id) {
}
