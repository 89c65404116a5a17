/*
 * Registers the hammer screen's handler type and an empty client-to-server payload, then opens the
 * hammer settings screen on the server when that payload arrives. init sets the shared static
 * EvoHammerScreenHandler.TYPE, so it has to run before any such screen is built.
 */
package talrolio.network;

import talrolio.EvolutionHammer;
import talrolio.gui.EvoHammerScreenHandler;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3917;
import net.minecraft.class_747;
import net.minecraft.class_7701;
import net.minecraft.class_7923;

public class EvoNetworking {
    public static void init(){
        // The constructor reference builds each handler from a sync id and the player's inventory.
        EvoHammerScreenHandler.TYPE = class_2378.method_39197(class_7923.field_41187, EvoHammerScreenHandler.KEY, new class_3917<>(EvoHammerScreenHandler::new, class_7701.field_40182));

        PayloadTypeRegistry.playC2S().register(EvoOpenGuiPayload.ID, EvoOpenGuiPayload.CODEC);

        // Opens the hammer settings screen when the player holds the hammer
        ServerPlayNetworking.registerGlobalReceiver(EvoOpenGuiPayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                // Exits when the context has no player.
                if (player == null) return;
                class_1799 held = player.method_6047();
                // Requests sent without the hammer in hand are ignored.
                if (held.method_31574(EvolutionHammer.EvolutionHammer_ITEM)) {
                    player.method_17355(new class_747(
                            (syncId, inventory, entity) -> new EvoHammerScreenHandler(syncId, inventory),
                            class_2561.method_43470("T2NU - THE HAMMER SETTINGS")
                    ));
                }
            });
        });

    }
}
