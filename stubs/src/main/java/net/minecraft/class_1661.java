/* Minecraft stand-in: PlayerInventory (class_1661), 36 slots, 0 to 8 being the hotbar. */
package net.minecraft;

public class class_1661 extends class_1277 {
    public final class_1657 field_7546;
    public int selectedSlot;

    public class_1661(class_1657 player) {
        super(36);
        this.field_7546 = player;
    }

    /** offerOrDrop: merged into matching stacks, then into empty slots; what does not fit falls into the world. */
    public void method_7398(class_1799 stack) {
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            for (int i = 0; i < method_5439() && !stack.method_7960(); i++) {
                class_1799 here = method_5438(i);
                if (pass == 0 && !here.method_7960() && class_1799.method_31577(here, stack)) {
                    int moved = Math.min(stack.method_7947(), here.method_7914() - here.method_7947());
                    here.method_7939(here.method_7947() + moved);
                    stack.method_7934(moved);
                } else if (pass == 1 && here.method_7960()) {
                    method_5447(i, stack.method_7971(stack.method_7947()));
                }
            }
        }
        if (!stack.method_7960()) field_7546.method_37908().droppedStacks.add(stack);
    }
}
