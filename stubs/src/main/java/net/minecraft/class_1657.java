/*
 * Minecraft stand-in: PlayerEntity (class_1657). The held stack comes from the inventory; it declares
 * its own tick, as the mixin targets it.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

public abstract class class_1657 extends class_1309 {
    private final class_1661 inventory;
    public class_1703 currentScreenHandler;
    public final List<class_2561> messages = new ArrayList<>();

    protected class_1657(class_1937 world, class_1661 inventory) {
        super(world);
        this.inventory = inventory != null ? inventory : new class_1661(this);
        attributes.put(class_5134.field_23721, new class_1324());
    }

    @Override
    public class_1799 method_6047() { return inventory.method_5438(inventory.selectedSlot); }

    @Override
    public void setMainHandStack(class_1799 stack) { inventory.method_5447(inventory.selectedSlot, stack); }

    public class_1661 method_31548() { return inventory; }

    public void method_7353(class_2561 message, boolean overlay) { messages.add(message); }

    /** openHandledScreen: only a server player has screens to open. */
    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }

    @Override
    public void method_5773() {
        super.method_5773();
    }
}
