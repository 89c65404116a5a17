/* Minecraft stand-in: HostileEntity (class_1588), a hostile mob. */
package net.minecraft;

public class class_1588 extends class_1309 {
    public class_1588(class_1937 world) {
        super(world);
    }
}
