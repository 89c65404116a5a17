/* Minecraft stand-in: Window (class_1041), its size in GUI pixels. */
package net.minecraft;

public record class_1041(int scaledWidth, int scaledHeight) {
    public int method_4486() { return scaledWidth; }
    public int method_4502() { return scaledHeight; }
}
