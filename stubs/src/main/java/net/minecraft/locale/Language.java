// Stand-in for Minecraft's Language: en_us names from assets/<namespace>/lang/en_us.json on the class path (the key's parts and minecraft), else the key.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Language {
    private static final Map<String, String> NAMES = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    public static String get(String key) {
        // Loads lang files lazily, only for the key's dot-separated parts plus minecraft, unlike
        // Minecraft's client, which loads every namespace's file on reload.
        for (String namespace : (key + ".minecraft").split("\\.")) {
            if (LOADED.add(namespace)) load(namespace);
        }
        return NAMES.getOrDefault(key, key);
    }

    private static void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) return;
            JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) NAMES.put(entry.getKey(), entry.getValue().getAsString());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
