/* Minecraft stand-in: ActionResult (class_1269), the outcome of using an item. */
package net.minecraft;

public interface class_1269 {
    class_9860 field_21466 = new class_9860();
    class_1269 field_5811 = new class_1269() {};

    /** ActionResult.Success: the use went through. */
    final class class_9860 implements class_1269 {
    }
}
