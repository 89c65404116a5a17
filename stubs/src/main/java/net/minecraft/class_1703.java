/*
 * Minecraft stand-in: ScreenHandler (class_1703), the slots of an open screen and the cursor stack.
 * A slot click picks up or puts down the cursor stack, or quick-moves the slot, as the game does.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final List<class_1735> field_7761 = new ArrayList<>();
    public final int field_7763;
    final class_3917<?> type;
    private class_1799 cursorStack = class_1799.field_8037;

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    protected class_1735 method_7621(class_1735 slot) {
        field_7761.add(slot);
        return slot;
    }

    public abstract boolean method_7597(class_1657 player);

    public boolean method_7604(class_1657 player, int id) { return false; }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public class_1799 method_34255() { return cursorStack; }

    /** onClosed: the cursor stack goes back to the player. */
    public void method_7595(class_1657 player) {
        if (!cursorStack.method_7960()) player.method_31548().method_7398(cursorStack);
        cursorStack = class_1799.field_8037;
    }

    /** insertItem: merges into matching stacks of the range, then fills the first empty slot that takes it. */
    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.method_7960(); pass++) {
            if (pass == 0 && stack.method_7914() <= 1) continue;
            for (int n = 0; n < end - start && !stack.method_7960(); n++) {
                class_1735 slot = field_7761.get(fromLast ? end - 1 - n : start + n);
                class_1799 here = slot.method_7677();
                if (pass == 0 && !here.method_7960() && class_1799.method_31577(stack, here)) {
                    int count = Math.min(stack.method_7947(), here.method_7914() - here.method_7947());
                    if (count <= 0) continue;
                    here.method_7939(here.method_7947() + count);
                    stack.method_7934(count);
                    slot.method_7668();
                    moved = true;
                } else if (pass == 1 && here.method_7960() && slot.method_7680(stack)) {
                    slot.method_53512(stack.method_7971(stack.method_7947()));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** onSlotClick: a left click, or with shift held a quick move, of one slot by the player. */
    public void clickSlot(int index, boolean quickMove, class_1657 player) {
        class_1735 slot = field_7761.get(index);
        if (quickMove) {
            class_1799 moved = method_7601(player, index);
            while (!moved.method_7960() && slot.method_7677().method_31574(moved.method_7909())) moved = method_7601(player, index);
            return;
        }
        class_1799 here = slot.method_7677();
        class_1799 cursor = cursorStack;
        if (!cursor.method_7960() && cursor.method_7909().method_31565(cursor, slot, class_5536.field_27013, player)) return;
        if (!here.method_7960() && here.method_7909().method_31566(here, cursor, slot, class_5536.field_27013, player, new class_5630() {})) return;
        if (here.method_7960()) {
            if (!cursor.method_7960() && slot.method_7680(cursor)) slot.method_53512(cursor.method_7971(cursor.method_7914()));
        } else if (cursor.method_7960()) {
            cursorStack = here;
            slot.method_53512(class_1799.field_8037);
        } else if (slot.method_7680(cursor)) {
            if (class_1799.method_31577(here, cursor)) {
                int count = Math.min(cursor.method_7947(), here.method_7914() - here.method_7947());
                here.method_7939(here.method_7947() + count);
                cursor.method_7934(count);
                slot.method_7668();
            } else {
                cursorStack = here;
                slot.method_53512(cursor);
            }
        }
    }
}
