/*
 * Minecraft stand-in: MinecraftClient (class_310), playing single player: a client and its integrated
 * server in one process. The server world holds the server player; the client world holds the client
 * player, and the two players share one inventory. The public methods without intermediary names are
 * the host's own inputs: ticks, frames, keys, the mouse and the use button.
 */
package net.minecraft;

import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.MinecraftServer;

public class class_310 {
    private static class_310 instance;
    public final MinecraftServer server = new MinecraftServer();
    public final class_3218 serverWorld = new class_3218();
    public final class_3222 serverPlayer = new class_3222(serverWorld);
    public final class_1937 field_1687 = new class_1937(true);
    public final class_746 field_1724 = new class_746(field_1687, serverPlayer.method_31548());
    public final class_636 field_1761 = new class_636(this);
    public final class_312 field_1729 = new class_312();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041(640, 360);
    public class_437 field_1755;
    public boolean shiftDown;

    private class_310() {
        serverWorld.entities.add(serverPlayer);
        field_1687.entities.add(field_1724);
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Starts a new session on a fresh world; the loader boots the mod on the first start. */
    public static class_310 start() {
        instance = new class_310();
        FabricLoaderImpl.INSTANCE.boot();
        return instance;
    }

    public class_1041 method_22683() {
        return window;
    }

    public void sneak(boolean sneaking) {
        serverPlayer.method_5660(sneaking);
        field_1724.method_5660(sneaking);
    }

    /** One tick: both clocks advance, the entities tick, then the END_CLIENT_TICK listeners run. */
    public void tick() {
        serverWorld.tick();
        field_1687.tick();
        for (class_1297 e : List.copyOf(serverWorld.entities)) e.method_5773();
        for (class_1297 e : List.copyOf(field_1687.entities)) e.method_5773();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Right click: the held item's use on the server side, then on the client side. */
    public void useItem() {
        for (class_1657 p : List.of(serverPlayer, field_1724)) {
            class_1799 stack = p.method_6047();
            if (!stack.method_7960()) stack.method_7909().method_7836(p.method_37908(), p, class_1268.field_5808);
        }
    }

    /** Release of the right button: the item in use is released on the server side, then on the client side. */
    public void releaseUseItem() {
        serverPlayer.method_6075();
        field_1724.method_6075();
    }

    public void pressKey(int code) {
        class_304.method_1420(code);
    }

    /** One frame: the HUD callbacks, then the open screen. */
    public class_332 renderFrame(int mouseX, int mouseY) {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, 1.0f);
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 1.0f);
        return context;
    }

    public void mousePress(double x, double y) {
        field_1729.leftDown = true;
        if (field_1755 != null) field_1755.method_25402(x, y, 0);
    }

    public void mouseRelease() {
        field_1729.leftDown = false;
    }

    void openHandledScreen(class_1703 handler, class_2561 title) {
        class_437 screen = class_3929.create(handler, field_1724.method_31548(), title);
        if (screen != null) method_1507(screen);
    }

    /** setScreen: a handled screen that goes is closed on both sides first. */
    public void method_1507(class_437 screen) {
        if (field_1755 instanceof class_465<?> old) {
            old.field_2797.method_7595(field_1724);
            if (serverPlayer.currentScreenHandler != null) serverPlayer.currentScreenHandler.method_7595(serverPlayer);
            serverPlayer.currentScreenHandler = null;
        }
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }
}
