/*
 * Minecraft stand-in: DrawContext (class_332). Nothing is rendered: each fill, border and text is
 * recorded with its position.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Drawn(String kind, int x, int y, int w, int h, int color, String text) {}

    public final List<Drawn> drawn = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add(new Drawn("fill", x1, y1, x2 - x1, y2 - y1, color, null));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorStart, int colorEnd) {
        // Only the start color is recorded and colorEnd is ignored, whereas the game's DrawContext
        // fills a vertical gradient from colorStart to colorEnd.
        drawn.add(new Drawn("gradient", x1, y1, x2 - x1, y2 - y1, colorStart, null));
    }

    public void method_49601(int x, int y, int w, int h, int color) {
        drawn.add(new Drawn("border", x, y, w, h, color, null));
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        int w = renderer.method_1727(text.getString());
        drawn.add(new Drawn("text", x, y, w, 8, color, text.getString()));
        return x + w;
    }

    public void method_51438(class_327 renderer, class_2561 text, int x, int y) {
        drawn.add(new Drawn("tooltip", x, y, renderer.method_1727(text.getString()), 8, 0, text.getString()));
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_51439(renderer, text, centerX - renderer.method_1727(text.getString()) / 2, y, color, true);
    }

    /** drawItem. */
    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add(new Drawn("item", x, y, 16, 16, 0, stack.toString()));
    }
}
