/* Minecraft stand-in: ButtonWidget (class_4185), its Builder (class_7840) and PressAction (class_4241). */
package net.minecraft;

public class class_4185 {
    public boolean field_22763 = true;
    final class_2561 message;
    final class_4241 onPress;
    final int x, y, w, h;

    private class_4185(class_7840 b) {
        message = b.message;
        onPress = b.onPress;
        x = b.x;
        y = b.y;
        w = b.w;
        h = b.h;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, w = 150, h = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46433(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_7840 method_46437(int w, int h) {
            this.w = w;
            this.h = h;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
