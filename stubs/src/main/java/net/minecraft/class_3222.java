/*
 * Minecraft stand-in: ServerPlayerEntity (class_3222). Opening a screen creates its handler through the
 * factory and has the client show it, as the open-screen packet does in the game.
 */
package net.minecraft;

import java.util.OptionalInt;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974;
    private int syncId;

    public class_3222(class_3218 world) {
        super(world, null);
        field_13974 = new class_3225(this, world);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (currentScreenHandler != null) class_310.method_1551().method_1507(null);
        syncId = syncId % 100 + 1;
        class_1703 handler = factory.createMenu(syncId, method_31548(), this);
        if (handler == null) return OptionalInt.empty();
        currentScreenHandler = handler;
        class_310.method_1551().openHandledScreen(handler, factory.method_5476());
        return OptionalInt.of(syncId);
    }
}
