/* Minecraft stand-in: MutableText (class_5250), here a literal string. */
package net.minecraft;

public final class class_5250 implements class_2561 {
    private final String text;

    class_5250(String text) {
        this.text = text;
    }

    @Override
    public String getString() { return text; }

    @Override
    public String toString() { return text; }
}
