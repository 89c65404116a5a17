/* Minecraft stand-in: ClientPlayerEntity (class_746); it shares its inventory with the server player. */
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1937 world, class_1661 inventory) {
        super(world, inventory);
    }
}
