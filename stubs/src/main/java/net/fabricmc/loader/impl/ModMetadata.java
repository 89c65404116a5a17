/*
 * Fabric Loader stand-in: reads the mod's fabric.mod.json from the class path.
 */
package net.fabricmc.loader.impl;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

record ModMetadata(JsonObject json) {
    static ModMetadata read() {
        try (InputStream in = ModMetadata.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
            return new ModMetadata(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    List<String> mixinConfigs() {
        return strings(json.get("mixins"));
    }

    List<String> entrypoints(String name) {
        JsonObject entrypoints = json.getAsJsonObject("entrypoints");
        return entrypoints == null ? List.of() : strings(entrypoints.get(name));
    }

    private static List<String> strings(JsonElement array) {
        List<String> out = new ArrayList<>();
        // Only plain string entries work here; Fabric Loader also accepts object entries, such as
        // a mixin config with an environment or an entrypoint with an adapter, on which
        // getAsString throws.
        if (array != null) for (JsonElement e : array.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }
}
