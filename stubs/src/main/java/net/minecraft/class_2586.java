/* Minecraft stand-in: BlockEntity (class_2586). */
package net.minecraft;

public class class_2586 {
}
