/* Minecraft stand-in: ScreenHandlerType (class_3917) and its Factory (class_3918). */
package net.minecraft;

public class class_3917<T extends class_1703> {
    /** The factory makes a client's own handler; here client and server share the server's handler. */
    public class_3917(class_3918<T> factory, class_7699 requiredFeatures) {
    }

    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
