/*
 * Declares an empty payload identified as t2nu:open_gui; because it has no fields, its codec
 * decodes every packet to one shared instance.
 */
package talrolio.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record EvoOpenGuiPayload() implements class_8710 {
        public static final class_8710.class_9154<EvoOpenGuiPayload> ID =
                new class_8710.class_9154<>(class_2960.method_60655("t2nu", "open_gui"));

        public static final class_9139<class_9129, EvoOpenGuiPayload> CODEC =
                class_9139.method_56431(new EvoOpenGuiPayload());

        /**
         * Returns the ID that links this payload to its registered codec and receiver.
         */
        @Override
        public class_8710.class_9154<? extends class_8710> method_56479() {
            return ID;
        }
}
