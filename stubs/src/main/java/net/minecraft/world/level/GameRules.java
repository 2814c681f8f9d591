// Stand-in for Minecraft's GameRules: registered rules and one world's values of them.
package net.minecraft.world.level;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    public static final Map<String, Key<?>> KEYS = new LinkedHashMap<>();
    public static final Key<BooleanValue> f_46144_ = m_46189_("sendCommandFeedback", Category.CHAT, BooleanValue.m_46250_(true));
    private final Map<Key<?>, Value<?>> values = new HashMap<>();

    public static <T extends Value<T>> Key<T> m_46189_(String name, Category category, Type<T> type) {
        // The category is dropped here, while Minecraft's key keeps it.
        Key<T> key = new Key<>(name, type);
        if (KEYS.putIfAbsent(name, key) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T m_46170_(Key<T> key) {
        return (T) value(key);
    }

    public Value<?> value(Key<?> key) {
        return values.computeIfAbsent(key, k -> k.type.factory.get());
    }

    public enum Category {
        CHAT, MISC
    }

    public static final class Key<T extends Value<T>> {
        public final String name;
        private final Type<T> type;

        Key(String name, Type<T> type) {
            this.name = name;
            this.type = type;
        }
    }

    public static final class Type<T extends Value<T>> {
        private final Supplier<T> factory;

        Type(Supplier<T> factory) {
            this.factory = factory;
        }
    }

    public abstract static class Value<T extends Value<T>> {
        public abstract void parse(String text) throws CommandSyntaxException;
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        private BooleanValue(boolean value) {
            this.value = value;
        }

        public static Type<BooleanValue> m_46250_(boolean initial) {
            return new Type<>(() -> new BooleanValue(initial));
        }

        public boolean m_46223_() {
            return value;
        }

        /**
         * Ignores the server and runs no change callback, as Minecraft's setter does.
         */
        public void m_46246_(boolean value, MinecraftServer server) {
            this.value = value;
        }

        @Override
        public void parse(String text) throws CommandSyntaxException {
            if (!text.equals("true") && !text.equals("false")) throw new CommandSyntaxException("Invalid boolean, expected 'true' or 'false' but found '" + text + "'");
            value = text.equals("true");
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        private IntegerValue(int value) {
            this.value = value;
        }

        public static Type<IntegerValue> m_46312_(int initial) {
            return new Type<>(() -> new IntegerValue(initial));
        }

        public int m_46288_() {
            return value;
        }

        /**
         * Ignores the server too, so no change callback runs.
         */
        public void m_151489_(int value, MinecraftServer server) {
            this.value = value;
        }

        @Override
        public void parse(String text) throws CommandSyntaxException {
            try {
                value = Integer.parseInt(text);
            } catch (NumberFormatException e) {
                throw new CommandSyntaxException("Invalid integer '" + text + "'");
            }
        }

        @Override
        public String toString() {
            return String.valueOf(value);
        }
    }
}
