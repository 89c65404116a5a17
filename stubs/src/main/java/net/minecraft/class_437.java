/* Minecraft stand-in: Screen (class_437), with its size, text renderer and child buttons. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 title;
    protected class_310 client;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<Object> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.title = title;
    }

    /** init: the screen is shown at the window's size. */
    public final void method_25423(class_310 client, int width, int height) {
        this.client = client;
        this.field_22789 = width;
        this.field_22790 = height;
        this.field_22793 = client.field_1772;
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Object child : children) {
            if (child instanceof class_4185 b) {
                context.method_49601(b.x, b.y, b.w, b.h, b.field_22763 ? 0xFFFFFFFF : 0xFF555555);
                context.method_27534(field_22793, b.message, b.x + b.w / 2, b.y + (b.h - 8) / 2, 0xFFFFFFFF);
            }
        }
    }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (Object child : children) {
            // The button argument is ignored here, so any mouse button presses a button; the
            // game's widgets accept only the left button (0) and also play a click sound when
            // pressed.
            if (child instanceof class_4185 b && b.field_22763 && mouseX >= b.x && mouseY >= b.y && mouseX < b.x + b.w && mouseY < b.y + b.h) {
                b.onPress.onPress(b);
                return true;
            }
        }
        return false;
    }
}
