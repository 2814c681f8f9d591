// Stand-in for Minecraft's Registry: the id-to-value entries of one kind, in registration order.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private static final Map<String, Registry<?>> ALL = new HashMap<>();
    /**
     * Entries can be added at any time; Minecraft's registries freeze and then reject new entries.
     */
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> named(String name) {
        return (Registry<T>) ALL.computeIfAbsent(name, n -> new Registry<>());
    }

    public ResourceLocation idOf(Object value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
