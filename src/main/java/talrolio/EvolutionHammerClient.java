/*
 * Client-side setup. It registers a key binding and, on each client tick, turns presses of that
 * key into an EvoOpenGuiPayload sent to the server, but only while the player's held stack is the
 * hammer item. It also binds EvoHammerScreenHandler.TYPE to EvoHammerScreen and hooks
 * ChargeBar.render into HUD drawing, so the bar that ClientHooks starts and stops is drawn every
 * frame.
 */
package talrolio;

import talrolio.client.hud.ChargeBar;
import talrolio.gui.EvoHammerScreen;
import talrolio.gui.EvoHammerScreenHandler;
import talrolio.network.EvoOpenGuiPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3929;

@Environment(EnvType.CLIENT)
public class EvolutionHammerClient implements ClientModInitializer {
    private static boolean HUD_REGISTERED = false;
    public static class_304 OPEN_GUI_KEY;

    @Override
    public void onInitializeClient() {
        // 71 — клавиша G
        OPEN_GUI_KEY = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.t2nu.open_gui",
                class_3675.class_307.field_1668,
                71,
                "key.categories.t2nu"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The loop drains every press queued since the last tick, so two quick presses send
            // two payloads. With no player present it breaks and leaves the remaining presses
            // queued.
            while (OPEN_GUI_KEY.method_1436()) {
                class_1657 p = client.field_1724;
                if (p == null) break;
                class_1799 held = p.method_6047();
                if (held.method_31574(EvolutionHammer.EvolutionHammer_ITEM)) {
                    ClientPlayNetworking.send(new EvoOpenGuiPayload());
                }
            }
        });

        class_3929.method_17542(EvoHammerScreenHandler.TYPE, EvoHammerScreen::new);

        // The static flag keeps the HUD callback from being registered twice if this initializer
        // runs more than once.
        if (!HUD_REGISTERED) {
            HudRenderCallback.EVENT.register((drawContext, tickCounter) -> {
                class_310 mc = class_310.method_1551();
                ChargeBar.render(drawContext, mc.method_22683().method_4486(), mc.method_22683().method_4502());
            });
            HUD_REGISTERED = true;
        }
    }
}
