/* Minecraft stand-in: StackReference (class_5630), a reference to the cursor stack. */
package net.minecraft;

public interface class_5630 {
}
