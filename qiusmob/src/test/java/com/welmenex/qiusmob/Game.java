package com.welmenex.qiusmob;

import com.welmenex.qiusmob.client.KeyBindings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Drives the game as its console does: the mod is loaded once per test JVM, each test gets a new world.
 */
final class Game {
    static final String BOOT_OUTPUT;

    static {
        BOOT_OUTPUT = capture(() -> {
            try {
                Main.boot();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private Game() {
    }

    /** A new world with Dev in it; the client's toggles, keys and camera start as at launch. */
    static void newWorld() {
        Main.newWorld();
        for (KeyMapping key : Minecraft.m_91087_().f_91066_.keyMappings) {
            key.setDown(false);
            while (key.m_90859_()) {
                // a click left over from the last test
            }
        }
        Minecraft.m_91087_().f_91066_.thirdPerson = false;
        KeyBindings.setTransformed(false);
        KeyBindings.setViewLocked(true);
    }

    /** Runs console lines and returns what they printed. */
    static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) Main.run(line);
        });
    }

    private static String capture(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        String text = out.toString(StandardCharsets.UTF_8);
        original.print(text);
        return text;
    }

    static ServerLevel level() {
        return ServerLifecycleHooks.getCurrentServer().m_129783_();
    }

    static ServerPlayer dev() {
        return Minecraft.m_91087_().f_91074_.source;
    }

    static ServerPlayer player(String name) {
        return level().m_6907_().stream().filter(p -> p.m_7755_().getString().equals(name)).findFirst().orElseThrow();
    }

    /** The entities of a class in the world, in the order they were added. */
    static <T extends Entity> java.util.List<T> all(Class<T> type) {
        return level().entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static <T extends Entity> T first(Class<T> type) {
        return all(type).get(0);
    }

    static <T extends Entity> T last(Class<T> type) {
        java.util.List<T> all = all(type);
        return all.get(all.size() - 1);
    }
}
