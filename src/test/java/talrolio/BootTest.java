/*
 * Boots the game twice through class_310.start and checks that everything the mod registers is
 * present afterwards. On the common side it checks the mining mixin's field, the item under its
 * id, the tool tab contents, the screen handler type, and the client-to-server payload with its
 * receiver. On the client side it checks the key binding, the tick and HUD listeners and the
 * screen registration. The tab size and listener counts of one would catch a second registration
 * caused by the repeated start.
 */
package talrolio;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3225;
import net.minecraft.class_3929;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import talrolio.gui.EvoHammerScreenHandler;
import talrolio.item.EvolutionHammerItem;
import talrolio.network.EvoOpenGuiPayload;

/** Job 1: loading the mod through the loader registers everything that the mod offers, once. */
class BootTest {
    @Test
    void bootAppliesMixinsAndRegistersEverything() throws Exception {
        class_310 game = class_310.start();
        // A second start must not register anything again, so every count of one below also checks
        // this call.
        class_310.start();

        // The mixin can only be seen through reflection: its prefixed field appears on class_3225
        // once the mixin is applied.
        assertNotNull(class_3225.class.getDeclaredField("evo$lastCenterPos"), "mining mixin applied");
        assertInstanceOf(EvolutionHammerItem.class, class_7923.field_41178.method_10223(class_2960.method_60655("t2nu", "talrolio")));
        List<class_1799> tools = class_1761.displayStacks(class_7706.field_41060);
        assertEquals(1, tools.size());
        assertTrue(tools.get(0).method_31574(EvolutionHammer.EvolutionHammer_ITEM));
        assertSame(EvoHammerScreenHandler.TYPE, class_7923.field_41187.method_10223(class_2960.method_60655("t2nu", "evo_hammer")));
        assertTrue(PayloadTypeRegistry.playC2S().contains(EvoOpenGuiPayload.ID));
        assertNotNull(ServerPlayNetworking.receiver(EvoOpenGuiPayload.ID));

        // Key code 71 is the G key the screen tests use, and pressing it must set the mod's
        // open-GUI binding.
        game.pressKey(71);
        assertTrue(EvolutionHammerClient.OPEN_GUI_KEY.method_1436());
        assertEquals(1, ClientTickEvents.END_CLIENT_TICK.listenerCount());
        assertTrue(class_3929.isRegistered(EvoHammerScreenHandler.TYPE));
        assertEquals(1, HudRenderCallback.EVENT.listenerCount());
    }
}
