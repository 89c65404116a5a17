/* Minecraft stand-in: RegistryByteBuf (class_9129), the buffer that play packets are written to. */
package net.minecraft;

public class class_9129 {
}
