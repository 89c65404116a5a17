/*
 * Minecraft stand-in: ClientPlayerInteractionManager (class_636). Button and slot clicks reach the
 * server player's open handler of that sync id, as their packets do; client and server share the handler.
 */
package net.minecraft;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    private class_1703 open(int syncId) {
        class_1703 handler = client.serverPlayer.currentScreenHandler;
        return handler != null && handler.field_7763 == syncId && handler.method_7597(client.serverPlayer) ? handler : null;
    }

    /** clickButton. */
    public void method_2900(int syncId, int buttonId) {
        class_1703 handler = open(syncId);
        if (handler != null) handler.method_7604(client.serverPlayer, buttonId);
    }

    /** clickSlot. */
    public void method_2906(int syncId, int slot, boolean quickMove) {
        class_1703 handler = open(syncId);
        if (handler != null) handler.clickSlot(slot, quickMove, client.serverPlayer);
    }
}
