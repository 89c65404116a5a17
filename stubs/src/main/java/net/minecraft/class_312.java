/* Minecraft stand-in: Mouse (class_312); the left button is held between its press and release. */
package net.minecraft;

public class class_312 {
    boolean leftDown;

    public boolean method_1608() { return leftDown; }
}
