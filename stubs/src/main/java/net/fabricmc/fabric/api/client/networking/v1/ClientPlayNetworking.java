/*
 * Fabric API stand-in: sends a payload from the client to the integrated server. In this one process the
 * payload is handed to the server's receiver for its id, with the server and the server player.
 */
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private ClientPlayNetworking() {}

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void send(class_8710 payload) {
        class_8710.class_9154<?> id = payload.method_56479();
        if (!PayloadTypeRegistry.playC2S().contains(id)) {
            throw new IllegalArgumentException("Payload type " + id.id() + " is not registered for client to server play");
        }
        ServerPlayNetworking.PlayPayloadHandler handler = ServerPlayNetworking.receiver(id);
        if (handler == null) return; // the server has no receiver for it and drops it
        class_310 client = class_310.method_1551();
        handler.receive(payload, new ServerPlayNetworking.Context(client.server, client.serverPlayer));
    }
}
